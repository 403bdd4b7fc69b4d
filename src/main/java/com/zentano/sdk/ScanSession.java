package com.zentano.sdk;

public class ScanSession {
}
