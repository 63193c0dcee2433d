package org.sr.present.postman;

/** A part of a settings key; PostmanHelper appends it to the key's text. */
public class KeyPart {
}
