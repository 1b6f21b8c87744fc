package com.facebook;

/** Stand-in for the Facebook SDK 3 Graph response: an empty answer, as Facebook can't be reached here. */
public class Response {
}
