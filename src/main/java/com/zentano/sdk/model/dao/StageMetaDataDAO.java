package com.zentano.sdk.model.dao;

public class StageMetaDataDAO {
}
