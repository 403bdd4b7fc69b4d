package com.solrelor.register.dao;

import java.util.Objects;

/**
 * A credit client: the name and contact the cashier typed, bound to the credit document by its
 * hash (0 while no document is bound). The row is keyed by its id.
 */
public class Client {
    private Long id;
    private long document_hash;
    private String name;
    private String contact;

    public Client() {
    }

    public Client(long document_hash, String name, String contact) {
        this.document_hash = document_hash;
        this.name = name;
        this.contact = contact;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void insertOrReplace() {
        Clients.mDaoHelper.insertOrReplace(this);
    }

    /**
     * Rewrites the stored row with this id, for example to bind it to its credit document's hash.
     */
    public void update() {
        Clients.mDaoHelper.update(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Client client = (Client) o;
        return Objects.equals(name, client.name) && Objects.equals(contact, client.contact);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, contact);
    }

    public static final class Builder {
        private long document_hash;
        private String name;
        private String contact;

        public Builder document_hash(long val) {
            document_hash = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder contact(String val) {
            contact = val;
            return this;
        }

        public Client build() {
            return new Client(document_hash, name, contact);
        }
    }
}
