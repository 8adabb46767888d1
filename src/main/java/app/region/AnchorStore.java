/*
 * Saves an Anchor to a private SharedPreferences file named "anchor" and loads one back from it.
 * saveAnchor always writes the live flag, and writes the other fields only when the anchor is
 * live; loadAnchor reads every key, using defaults for keys that were never written.
 */
package app.region;

import android.content.Context;
import android.content.SharedPreferences;

import com.selveno.bdregion.entity.Anchor;

public abstract class AnchorStore {

    public static Anchor loadAnchor(Context context) {
        // A null context yields null; otherwise the result is always a new Anchor, even if nothing
        // was ever saved.
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context
                .getApplicationContext()
                .getSharedPreferences("anchor", Context.MODE_PRIVATE);
        Anchor anchor = new Anchor();
        anchor.setAnchor(prefs.getBoolean("live", false));
        anchor.setId(prefs.getString("anchorId", null));
        // The defaults -1 for type, "-" for region id and null for the ids are what a never-saved
        // store returns.
        anchor.setType(prefs.getInt("type", -1));
        anchor.setRegionId(prefs.getString("regionId", "-"));
        anchor.setCaster(prefs.getBoolean("caster", false));
        anchor.setCasterId(prefs.getString("casterId", null));
        return anchor;
    }

    public static void saveAnchor(Context context, Anchor anchor) {
        SharedPreferences.Editor editor = context
                .getApplicationContext()
                .getSharedPreferences("anchor", Context.MODE_PRIVATE)
                .edit();
        // A non-live save changes only the live flag, so the other keys keep their values from the
        // last live save, and loadAnchor still returns them.
        if (anchor.getAnchor()) {
            editor.putBoolean("live", true);
            editor.putInt("type", anchor.getType());
            editor.putString("anchorId", anchor.getId());
            editor.putString("regionId", anchor.getRegionId());
            editor.putBoolean("caster", anchor.getCaster());
            editor.putString("casterId", anchor.getCasterId());
        } else {
            editor.putBoolean("live", false);
        }
        // apply commits the edit to memory at once and writes it to disk asynchronously, with no
        // result to check.
        editor.apply();
    }
}
