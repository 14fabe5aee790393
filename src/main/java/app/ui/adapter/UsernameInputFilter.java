/*
 * Rejects typed text when the existing text plus the new input would not fully match a given
 * regex, and shows a short toast with the allowed-characters message when that happens.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;

import java.util.regex.Pattern;

public class UsernameInputFilter implements InputFilter {

    public Pattern pattern;
    public Context context;

    /**
     * A null pattern fails immediately; the context is used only to show the toast.
     */
    public UsernameInputFilter(Pattern pattern, Context context) {
        if (pattern == null) {
            throw new IllegalArgumentException(" requires a regex.");
        }
        this.pattern = pattern;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // A null or empty source, as in a deletion, is accepted unchanged by returning null.
        if(source == null || dest == null || source.length()  < 1 || (dest.toString() + source.toString()).length() == 0){
            Log.d("TTT", "Primeiro if source: " + source + " destination: "+ dest);
            return null;
        }
        // The candidate is dest followed by source, whatever dstart and dend are. Returning an
        // empty string discards the typed input.
        if ((!pattern.matcher(dest.toString() + source.toString()).matches())) {
            Toast.makeText(context, R.string.username_valid_chars, Toast.LENGTH_SHORT).show();
            Log.d("TTT", "Segundo if source: " + source + " destination: "+ dest);
            return "";
        }
        Log.d("TTT", "Terceiro if source: " + source + " destination: "+ dest);
        // Returning null tells the framework to keep the source as typed.
        return null;
    }


}
