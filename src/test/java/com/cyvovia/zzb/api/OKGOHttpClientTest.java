/*
 * Checks that OKGOHttpClient picks its base URL from the request path: account and upload paths go
 * to different ports of one host, and management paths go to another host.
 */
package com.cyvovia.zzb.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OKGOHttpClientTest {

    @Test
    public void baseUrlFollowsThePath() {
        assertEquals("http://203.0.113.10:8871", OKGOHttpClient.getBASEURL("/account/user/detail"));
        assertEquals("http://203.0.113.10:8870", OKGOHttpClient.getBASEURL("/upload"));
        assertEquals("http://zh.example:8872", OKGOHttpClient.getBASEURL("/manage/rectify/search"));
    }
}
