// Stand-in for the Facebook SDK: its sign-in and sharing service is not rebuilt here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
