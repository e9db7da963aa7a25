/*
 * Builds a token string of the form password::mail and keeps mail, pwd and token in public fields.
 * getInstance picks the path: a password flagged as hashed is used as given, otherwise it is
 * passed through CipherHelper.encodeSHA1 and then encodeSHA256 first.
 */
package com.pelridex.crypto;

/**Class that creates a Linguakit access token.*/
public class LKAccessToken
{
    /**
     * The first %s is the password and the second the mail, so pwd "p" and mail "m" give "p::m".
     */
    private static final String accessTokenFormat = "%s::%s";

    public String mail;
    public String pwd;
    public String token;

    /**Private constructor to prevent manual instances of the class.*/
    private LKAccessToken(){}

    /**Method to create an instance of the class.*/
    public static LKAccessToken getInstance(final String mail, final String pwd, final boolean pwdIsHashed)
    {
        LKAccessToken lkAccessToken = new LKAccessToken();
        if (pwdIsHashed)
            lkAccessToken.accessTokenHashed(mail, pwd);
        else
            lkAccessToken.accessTokenNoHashed(mail, pwd);

        return lkAccessToken;
    }

    private void accessTokenNoHashed(final String mail, final String pwd)
    {
        try {
            this.mail = mail;
            this.pwd = pwd;

            // Order matters: the SHA-256 step receives the SHA-1 output, not the raw password. If
            // either call throws, the catch leaves token null and pwd at whatever value it had
            // reached.
            this.pwd = CipherHelper.encodeSHA1(this.pwd);
            this.pwd = CipherHelper.encodeSHA256(this.pwd);
            this.token = String.format(accessTokenFormat, this.pwd, this.mail);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void accessTokenHashed(final String mail, final String pwd)
    {
        this.mail = mail;
        this.pwd = pwd;

        this.token = String.format(accessTokenFormat, this.pwd, this.mail);
    }
}
