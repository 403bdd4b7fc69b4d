package com.solrelor.register.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Staff {

    @Id
    private Long id;
    private String username;
    private String login;
    private String password;
    private String hash;
    private Long color_id;
    private String personal_id;
    private Boolean isPinCodeChecked;
    private int sroles_id;

    @Generated(hash = 1407336393)
    public Staff() {
    }

    @Generated(hash = 1190268025)
    public Staff(Long id) {
        this.id = id;
    }

    @Generated(hash = 1461094832)
    public Staff(Long id, String username, String login, String password,
            String hash, Long color_id, String personal_id,
            Boolean isPinCodeChecked, int sroles_id) {
        this.id = id;
        this.username = username;
        this.login = login;
        this.password = password;
        this.hash = hash;
        this.color_id = color_id;
        this.personal_id = personal_id;
        this.isPinCodeChecked = isPinCodeChecked;
        this.sroles_id = sroles_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public Boolean getIsPinCodeChecked() {
        return this.isPinCodeChecked;
    }

    public void setIsPinCodeChecked(Boolean isPinCodeChecked) {
        this.isPinCodeChecked = isPinCodeChecked;
    }

    public int getSroles_id() {
        return this.sroles_id;
    }

    public void setSroles_id(int sroles_id) {
        this.sroles_id = sroles_id;
    }

    public synchronized void insertOrReplace(){
        Staffs.daoHelper.insertOrReplace(this);
    }
    public synchronized void update(){
        Staffs.daoHelper.update(this);
    }
    public String getShortName() {

        String result="";
        if(username==null){
            return "";
        }
        String[] words=username.split(" ");
        for (String word:words) {
            if(word != null && word.length() > 0){
                result+=word.substring(0,1);
            }
            if(result.length()==2){
                break;
            }
        }
        return result.toUpperCase();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Staff staff = (Staff) o;
        if (id != null ? !id.equals(staff.id) : staff.id != null) return false;
        return username != null ? username.equals(staff.username) : staff.username == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return username == null ? "" : username;
    }

    public static final class Builder {
        private Long id;
        private String username;
        private String login;
        private String password;
        private String hash;
        private Long color_id;
        private String personal_id;
        private int sroles_id;
        private Boolean isPinCodeChecked;

        public Builder() {
        }

        public Builder id(Long val) {
            id = val;
            return this;
        }

        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder login(String val) {
            login = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        public Builder color_id(Long val) {
            color_id = val;
            return this;
        }

        public Builder personal_id(String val) {
            personal_id = val;
            return this;
        }

        public Builder sroles_id(int val) {
            sroles_id = val;
            return this;
        }

        public Builder isPinCodeChecked(Boolean val) {
            isPinCodeChecked = val;
            return this;
        }
        public Staff build() {
            return new Staff(this);
        }

    }

    private Staff(Builder builder) {
        setId(builder.id);
        setUsername(builder.username);
        setLogin(builder.login);
        setPassword(builder.password);
        setHash(builder.hash);
        setColor_id(builder.color_id);
        setPersonal_id(builder.personal_id);
        setSroles_id(builder.sroles_id);
        setIsPinCodeChecked(builder.isPinCodeChecked);
    }
}
