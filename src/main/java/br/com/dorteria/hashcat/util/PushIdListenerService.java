/*
 * Declares a FirebaseInstanceIdService subclass that adds no members of its own.
 */
package br.com.dorteria.hashcat.util;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class PushIdListenerService extends FirebaseInstanceIdService {

}
