package com.facebook;

/** The response of a Graph API request at the Facebook stand-in; its data is the callback's JSON. */
public class GraphResponse {
}
