// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Which reader ids are real readers (positive ids); the NFC service matches readers against them. */
public class ReaderIdValidator {
    public boolean isValid(int readerId) {
        return readerId > 0;
    }
}
