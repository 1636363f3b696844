package com.renvivel.eduapp.model;

/**
 * The raw reply of /auth2/oauth/token. Gson (token refresh) and fastjson (login) both map it by
 * name, so the fields keep the snake_case names of the reply. A non-null error means failure.
 */
public class TokenModel {
    /**
     * Renaming a field or accessor to camelCase breaks the mapping: Gson matches the fields,
     * fastjson the setters.
     */
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * OAuth 2 gives expires_in in seconds; an absent value reads as 0.
     */
    private long expires_in;
    private String scope;
    private String userId;
    /**
     * Check error before reading the token fields, which may be null on failure.
     */
    private String error;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getUserId() {
        return userId;
    }

    public String getError() {
        return error;
    }
}
