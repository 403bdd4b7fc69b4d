package com.zentano.sdk.model.dao;

import java.util.HashMap;

/** A profile section as the server keeps it: its fields by name. */
public class SourceFiatFundDAO extends HashMap<String, Object> {
}
