/* Stand-in for Fast Android Networking (com.androidnetworking): request priority (accepted, not used for ordering). */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
