package com.renvivel.eduapp.model;

/**
 * Body of updUserInfo. A null headImg keeps the current head image.
 */
public class PersonInfo {
    private String email;
    /**
     * Setting headImg back to null after a value restores the keep-current behaviour.
     */
    private String headImg;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }
}
