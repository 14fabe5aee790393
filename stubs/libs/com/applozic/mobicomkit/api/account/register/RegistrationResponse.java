// Stand-in for Applozic's RegistrationResponse (mobicomkit 5.x; the chat service is not rebuilt): the answer the
// stand-in login / push-token tasks hand to their listeners; it always reports success.
package com.applozic.mobicomkit.api.account.register;

public class RegistrationResponse {

    @Override
    public String toString() {
        return "RegistrationResponse{message='PASSWORD_VALID'}";
    }
}
