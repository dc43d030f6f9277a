package com.norsavel.central.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidationTest {

    /** The ID card check the login and recovery forms use: exactly ten characters. */
    @Test
    public void identityCardMustHaveTenCharacters() {
        assertTrue(Validation.isIdentityCardValid("1710034065"));
        assertFalse(Validation.isIdentityCardValid("171003406"));
        assertFalse(Validation.isIdentityCardValid("17100340651"));
        assertFalse(Validation.isIdentityCardValid(null));
    }
}
