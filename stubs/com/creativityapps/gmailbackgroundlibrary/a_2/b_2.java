package com.creativityapps.gmailbackgroundlibrary.a_2;

/**
 * Stand-in for a library interface that is not served here; it has no members.
 */
public interface b_2 {
}
