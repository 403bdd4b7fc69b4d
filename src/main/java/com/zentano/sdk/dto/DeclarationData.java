/*
 * Holds one accepted flag, which StageDataMapper copies to and from DeclarationDAO.
 */
package com.zentano.sdk.dto;

public class DeclarationData implements java.io.Serializable {
    public boolean accepted;
}
