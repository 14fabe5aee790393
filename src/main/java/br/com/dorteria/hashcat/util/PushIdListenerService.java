package br.com.dorteria.hashcat.util;

import e.e.b.q.m_2;

/**
 * Takes all of its behaviour from the parent class.
 */
public class PushIdListenerService extends m_2 {

}
