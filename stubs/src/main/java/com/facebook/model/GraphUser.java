package com.facebook.model;

/** Stand-in for the Facebook SDK 3 user: none is ever loaded here, since no session ever opens. */
public interface GraphUser {
    String getId();

    String getFirstName();

    String getLastName();

    Object getProperty(String propertyName);
}
