package com.beldara.twgame.sdk.api;

import android.util.Patterns;

public class EmailValidator {
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
