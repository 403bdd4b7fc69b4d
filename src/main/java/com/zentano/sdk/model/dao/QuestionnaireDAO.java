package com.zentano.sdk.model.dao;

import java.util.HashMap;

/** A profile section as the server keeps it: its fields by name. */
public class QuestionnaireDAO extends HashMap<String, Object> {
}
