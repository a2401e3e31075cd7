/*
 * Holds one transaction result as strings: its codes, identifiers, hashes and masked account
 * details, plus nested messages and the profile it used. No value is parsed or checked here.
 */
package com.example.giftworld.models.authorizenet;

public class TransactionResponse {
    public String responseCode;
    public String authCode;
    public String avsResultCode;
    public String cvvResultCode;
    public String cavvResultCode;
    public String transId;
    public String refTransID;
    public String transHash;
    public String accountNumber;
    public String accountType;
    public String transHashSha2;
    public String testRequest;
    public Messages messages;
    public Profile profile;
}
