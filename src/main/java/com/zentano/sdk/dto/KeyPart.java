package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.SocialNetwork;

import java.io.Serializable;

/** A kind of profile link or withdrawal destination the server offers; disabled ones are not asked. */
public class KeyPart implements Serializable {
    public String id;
    public String title;
    public SocialNetwork network;
    public boolean enabled = true;

    public SocialNetwork code() {
        return network;
    }

    public SocialNetwork getNetwork() {
        return network;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyPart && id != null && id.equals(((KeyPart) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
