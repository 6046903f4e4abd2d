/*
 * Static wrapper around one libGDX Preferences store holding sound and music flags plus two best
 * scores, each with a player name. createPrefs must run before any other method, since prefs stays
 * null until then. It seeds only missing keys, so saved values survive restarts. Every setter and
 * toggle writes and then flushes at once.
 */
package legacy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePrefs {

    /**
     * Null until createPrefs assigns it.
     */
    public static Preferences prefs;
    /**
     * Storage keys are used as given; the name keys pair with the score keys.
     */
    public static String score_prefsClassic = "a1";
    public static String score_prefsTime = "b1";

    public static String nameClassic = "an";
    public static String nameTime = "bn";

    public static void createPrefs() {

        prefs = Gdx.app.getPreferences("fruit13");

        // Sound and music default to on the first time, and both are saved by the single flush
        // below.
        if (!prefs.contains("sound"))
            prefs.putBoolean("sound", true);

        if (!prefs.contains("music"))
            prefs.putBoolean("music", true);

        prefs.flush();


        // Each missing score starts at 0 and each missing name at "noname", so the getters read
        // seeded values.
        if (!prefs.contains(score_prefsClassic)) {
            prefs.putInteger(score_prefsClassic, 0);
            prefs.flush();
        }
        if (!prefs.contains(score_prefsTime)) {
            prefs.putInteger(score_prefsTime, 0);
            prefs.flush();
        }
        if (!prefs.contains(nameClassic)) {
            prefs.putString(nameClassic, "noname");
            prefs.flush();
        }
        if (!prefs.contains(nameTime)) {
            prefs.putString(nameTime, "noname");
            prefs.flush();
        }

    }

    public static int getScoreClassic() {
        return prefs.getInteger(score_prefsClassic);
    }

    public static String getNameClassic() {
        return prefs.getString(nameClassic);
    }

    public static int getScoreTime() {

        return prefs.getInteger(score_prefsTime);
    }

    public static String getNameTime() {

        return prefs.getString(nameTime);
    }

    /**
     * Score and name are stored together and flushed in one write, so they stay matched.
     */
    public static void setScoreClassic(int score, String name) {
        prefs.putInteger(score_prefsClassic, score);
        prefs.putString(nameClassic, name);
        prefs.flush();
    }

    public static void setScoreTime(int score, String name) {
        prefs.putInteger(score_prefsTime, score);
        prefs.putString(nameTime, name);
        prefs.flush();
    }

    public static boolean getSoundStatus() {
        // Falls back to true if the key is missing, matching the default seeded by createPrefs.
        return prefs.getBoolean("sound", true);
    }

    public static boolean getMusicStatus() {
        return prefs.getBoolean("music", true);
    }

    public static void setMusic() {

        // getBoolean without a default gives false for a missing key, so a missing flag is stored
        // as true.
        if (prefs.getBoolean("music")) {
            prefs.putBoolean("music", false);
            prefs.flush();
        } else {
            prefs.putBoolean("music", true);
            prefs.flush();
        }

    }

    public static void setSound() {

        // Flips the stored flag, then flushes it.
        if (prefs.getBoolean("sound")) {
            prefs.putBoolean("sound", false);
            prefs.flush();
        } else {
            prefs.putBoolean("sound", true);
            prefs.flush();
        }
    }
}
