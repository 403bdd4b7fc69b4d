package com.zentano.sdk;

public class Document2 {
}
