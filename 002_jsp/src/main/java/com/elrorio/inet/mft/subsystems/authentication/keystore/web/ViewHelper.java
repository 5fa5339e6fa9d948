/*
 * Holds the SSH key form's challenge string and the option lists it displays, all passed in once
 * and returned by reference.
 */
package com.elrorio.inet.mft.subsystems.authentication.keystore.web;

import java.util.List;

/**
 * What the SSH key generation form offers: key types, key lengths and file formats, and the
 * challenge that ties a submission to the form it came from.
 */
public class ViewHelper {

    private final String formChallenge;
    private final List<String> publicKeyTypes;
    private final List<String> publicKeyLengths;
    /**
     * An array, unlike the two lists; getGenerateKeyFileFormats returns this same array, so a
     * caller writing into it changes what later calls see.
     */
    private final String[] generateKeyFileFormats;

    public ViewHelper(String formChallenge, List<String> publicKeyTypes, List<String> publicKeyLengths,
            String[] generateKeyFileFormats) {
        this.formChallenge = formChallenge;
        this.publicKeyTypes = publicKeyTypes;
        this.publicKeyLengths = publicKeyLengths;
        this.generateKeyFileFormats = generateKeyFileFormats;
    }

    public String getFormChallenge() {
        return formChallenge;
    }

    public List<String> getPublicKeyTypes() {
        return publicKeyTypes;
    }

    public List<String> getPublicKeyLengths() {
        return publicKeyLengths;
    }

    public String[] getGenerateKeyFileFormats() {
        return generateKeyFileFormats;
    }
}
