// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

public abstract class RegistrationError {
    public static class NetworkFailure extends RegistrationError {}
    public static class InvalidResponse extends RegistrationError {}
    public static class UserCancelledRegistration extends RegistrationError {}
    public static class InvitationGone extends RegistrationError {}
    public static class InvitationNotFound extends RegistrationError {}
    public static class UserNotEnrolled extends RegistrationError {}
    public static class Unexpected extends RegistrationError {}
}
