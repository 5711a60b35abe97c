/*
 * Carries the signed-in user's fields as the server sends them, read and written through getters
 * and setters that do no checks.
 */
package com.lanvera.streamz.helper.data.model;

/**
 * The signed-in user as the server returns it. type is the registration type ("1" for email
 * sign-up), gender "1" male or "2" female.
 */
public class UserDataModel {
    /**
     * Gson leaves this at 0 when the JSON has no id.
     */
    private int id;
    private String username;
    private String email;
    /**
     * This field is public and also has a getter and setter, so code may change it without going
     * through setGender.
     */
    public String gender;
    private String number;
    private String userImageUrl;
    /**
     * Held as a string, so checks must compare text such as "1", not a number.
     */
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
