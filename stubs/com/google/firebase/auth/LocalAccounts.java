// Stand-in for Firebase Auth: the accounts kept on this machine (in memory, per process).
package com.google.firebase.auth;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class LocalAccounts {
    static final class Account {
        final String uid;
        String email;
        String password;
        String displayName;
        String photoUrl;
        String phoneNumber;
        String googleId;
        boolean emailVerified;
        boolean verificationMailSent;
        boolean passwordResetSent;
        final Set<String> providers = new LinkedHashSet<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    static final SecureRandom RANDOM = new SecureRandom();
    private static final List<Account> accounts = new ArrayList<>();

    private LocalAccounts() {
    }

    static synchronized Account create() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        Account a = new Account(uid.toString());
        accounts.add(a);
        return a;
    }

    static synchronized Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts) if (a.email != null && a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    static synchronized Account byPhone(String phone) {
        for (Account a : accounts) if (phone.equals(a.phoneNumber)) return a;
        return null;
    }

    static synchronized Account byGoogleId(String googleId) {
        for (Account a : accounts) if (googleId.equals(a.googleId)) return a;
        return null;
    }

    static synchronized boolean exists(Account account) {
        return accounts.contains(account);
    }

    static synchronized void clear() {
        accounts.clear();
    }

    static String randomCode(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }
}
