/*
 * Issues one random token per HTTP session and compares it with the token a post carries. form_tag
 * writes the token into every form through of, and PageController.doPost refuses any post for
 * which matches is false, so a page with the form must have been served before its post can pass.
 */
package com.elrorio.inet.mft.web;

import java.security.SecureRandom;
import java.util.HexFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The per-session token every form carries, so that a post is accepted only from a page this
 * application served to the same session.
 */
public final class CsrfToken {

    public static final String FIELD = "csrftoken";

    private static final String ATTRIBUTE = CsrfToken.class.getName();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CsrfToken() {
    }

    /** The session's token, made on first use. */
    public static synchronized String of(HttpSession session) {
        // The method is synchronized on the class, so two concurrent requests cannot both find no
        // token and store two different ones.
        String token = (String) session.getAttribute(ATTRIBUTE);
        if (token == null) {
            token = random();
            session.setAttribute(ATTRIBUTE, token);
        }
        return token;
    }

    /** True when the request's session has a token and the request carries the same one. */
    public static boolean matches(HttpServletRequest request) {
        // getSession(false) leaves a post without a session unmatched instead of creating a
        // session; a post without the field also fails, because equals(null) is false.
        HttpSession session = request.getSession(false);
        Object token = session == null ? null : session.getAttribute(ATTRIBUTE);
        return token != null && token.equals(request.getParameter(FIELD));
    }

    /** 16 random bytes in hex, for tokens and challenges. */
    public static String random() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }
}
