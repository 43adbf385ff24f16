package com.example.xykjsdk.domain.httpmodel;

/**
 * Request parameters; LiteHttp sends each non-null field under its own name.
 */
public class BindsecretModel extends SignedModel {
    /**
     * Question and answer go out as separate parameters under these names; an unset one is not
     * sent.
     */
    String uid;
    String answer;
    String question;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
