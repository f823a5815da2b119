/*
 * Holds one selectable language with its code, its name and a WordModels with every label, all
 * three only read through getters.
 */
package tv.vivo.player.models;

/**
 * One language of the app's labels: its code, its name and its words.
 */
public class LanguageModel {

    private String code;

    private String name;

    private WordModels wordModel;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public WordModels getWordModel() {
        return wordModel;
    }
}
