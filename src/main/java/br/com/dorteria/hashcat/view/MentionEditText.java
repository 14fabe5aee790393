/*
 * Editable text field that turns '@' mentions into MentionSpan ranges and converts them to id
 * placeholders for sending. Typing a single '@' opens a dialog that is built once and reset on
 * later opens; its query field schedules a MentionSearchTask 500 ms after each change once two or
 * more characters are typed. addMentionSpan writes a chosen Mention into the text, and
 * cancelMention closes the dialog without change. Pasted text containing '@' is rescanned so that
 * each mention becomes a span without an id. When the text shrinks, a span at the cursor is
 * deleted whole. ignoreTextChange is raised before each programmatic setText so the paste scan
 * skips that pass, and every onTextChanged lowers it again.
 */
package br.com.dorteria.hashcat.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.adapter.MentionItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.MentionType;

import app.feed.MentionItem;
import app.ui.adapter.MentionSpan;
import app.ui.adapter.MentionSearchTask;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe para renderizar links de menção
 */
public class MentionEditText extends AppCompatEditText {

    /**
     * Last search posted on handler; each query change removes it before any new one is posted.
     */
    public Runnable pendingSearch;
    /**
     * Text as of the previous onTextChanged, used to detect deletions.
     */
    public String lastText;
    public Context context;
    /**
     * Span to be replaced by the next addMentionSpan; when null the mention is inserted at the
     * cursor instead. Both addMentionSpan and cancelMention reset it to null.
     */
    public MentionSpan activeSpan;
    public MaterialDialog mentionDialog = null;
    public UsernameEditText queryEditText = null;
    public RecyclerView mentionsList = null;
    public ProgressBar progressBar;
    /**
     * Bound to the main looper, so delayed searches run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set just before programmatic edits so the paste scan in onTextChanged skips the change they
     * cause.
     */
    public boolean ignoreTextChange = false;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void addMentionSpan(Mention mention) {
        Log.d("TTT","addMentionSpan");
        try{
            int startRemoved;
            // The span starts one character before the cursor so that it covers the '@' just
            // typed; at position 0 there is nothing before it. Example: "hi @" with cursor 4 gives
            // startRemoved 3, and inserting "ana" gives "hi @ana" with the span over 3..7 (3+3+1).
            if(getSelectionStart()-1 >= 0){
                startRemoved = getSelectionStart()-1;
            }
            else{
                startRemoved = getSelectionStart();
            }
            // Edits are made on a copy and applied with a single setText, so the widget does not
            // react to each intermediate step.
            Editable textToModify = new Editable.Factory().newEditable(getText());
            if (activeSpan == null) {
                textToModify.insert(getSelectionStart(), mention.username);
                textToModify.setSpan(new MentionSpan(getContext(), mention),
                        startRemoved,
                        startRemoved+ mention.username.length()+1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else{
                // Replacing an existing span writes "@" plus the username where the old span was,
                // so the new span length is the username length plus one.
                int spanStart = textToModify.getSpanStart(activeSpan);
                int spanEnd = textToModify.getSpanEnd(activeSpan);

                // remover span antiga e o texto dela
                ignoreTextChange = true;
                textToModify.removeSpan(activeSpan);
                textToModify.delete(spanStart, spanEnd);

                // inserir nova span
                MentionSpan newSpan = new MentionSpan(getContext(), mention);
                ignoreTextChange = true;
                textToModify.insert(spanStart, "@" + mention.username);
                textToModify.setSpan(newSpan, spanStart,
                        spanStart+mention.username.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // setText fires onTextChanged again; the flag keeps the result, which contains '@',
            // from being treated as a paste.
            ignoreTextChange = true;
            setText(textToModify);
            // Moves the cursor to the end of the rebuilt text.
            setSelection(textToModify.length());
            activeSpan = null;

            mentionDialog.dismiss();
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, R.string.mentions_error, Toast.LENGTH_LONG).show();
        }

    }

    public void cancelMention() {
        mentionDialog.dismiss();
        activeSpan = null;
    }

    public boolean removeMentionSpan(){
        Log.d("TTT","removeMentionSpan");
        try{
            Editable s = getText();
            int selStart = Selection.getSelectionStart(s);
            int selEnd = Selection.getSelectionEnd(s);
            // Only acts on a collapsed cursor and only when exactly one span is found there; its
            // whole text is deleted, so backspacing into "@ana" removes all four characters.
            // Returns true only in that case.
            if (selStart == selEnd) {
                MentionSpan[] spans = s.getSpans(selStart, selEnd, MentionSpan.class);
                if (spans.length == 1) {
                    s.replace(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0]), "");
                    s.removeSpan(spans[0]);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.mentions_error, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public final void showMentionDialog() {
        // The first call inflates the layout and builds the dialog; later calls reuse it and only
        // clear the previous query and results.
        if (mentionDialog == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_mention, null, false);

            queryEditText = dialogView.findViewById(R.id.mention_query);
            mentionsList = dialogView.findViewById(R.id.mentions_recyclerview);
            progressBar = dialogView.findViewById(R.id.loading);

            // Colorizar ProgressBar
            try {
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.primaryColorDark),
                        PorterDuff.Mode.SRC_IN);
            } catch (Exception _ignore) {
            }

            // Configurar RecyclerView
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(RecyclerView.VERTICAL);
            mentionsList.setHasFixedSize(true);
            mentionsList.setLayoutManager(lm);
            // Results come from MentionItemAdapter, whose items list is emptied on each later
            // open.
            mentionsList.setAdapter(new MentionItemAdapter(getContext()));

            // Adicionar TextWatcher
            queryEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any change cancels the pending search; queries shorter than two characters
                    // do not search.
                    handler.removeCallbacks(pendingSearch);
                    if (editable != null && editable.toString().length() >= 2) {
                        pendingSearch = new MentionSearchTask(MentionEditText.this, editable);
                        handler.postDelayed(pendingSearch, 500);
                    }
                }
            });

            // Dialog
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
            dialogBuilder.customView(dialogView, false);
            dialogBuilder.canceledOnTouchOutside(true);
            dialogBuilder.cancelable(true);
            dialogBuilder.canceledOnTouchOutside(true);
            mentionDialog = dialogBuilder.build();
            // Resizes the dialog window when the soft keyboard appears.
            mentionDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        else {
            // Clearing the query also runs afterTextChanged, which cancels any pending search.
            queryEditText.getText().clear();
            MentionItemAdapter adapter = (MentionItemAdapter) mentionsList.getAdapter();
            if (adapter.items == null) {
                adapter.items = new ArrayList<MentionItem>();
            } else {
                adapter.items.clear();
            }
        }
    }

    /**
     *
     * Retorna o texto final como será manipulado em toda a plataforma.
     * Este texto não possui formatação especial e catraquinhas
     *
     * @return String
     *
     */
    public String getMaskedTextFromUnmaskedText() throws Exception {
        Editable textToModify = new Editable.Factory().newEditable(getText());
        ArrayList<MentionSpan> mentions = new ArrayList<MentionSpan>(
                Arrays.asList(getText().getSpans(0, getText().length(), MentionSpan.class))
        );

        // Three-state marker: null before any span, FALSE after a span without an id (from a
        // paste), TRUE after one with an id. Meeting the other kind later throws with the
        // mentions_paste message; for example ids [null, 5] throw at the second span.
        Boolean pasteBefore = null;
        for (MentionSpan span: mentions) {
            Mention m = span.mention;
            // Spans without an id are left as plain text; if every span lacks one, the text is
            // returned unchanged.
            if (m.id == null) {
                if (pasteBefore != null && pasteBefore.equals(Boolean.TRUE)) {
                    throw new Exception(context.getString(R.string.mentions_paste));
                } else {
                    pasteBefore = Boolean.FALSE;
                    continue;
                }
            }

            if (pasteBefore != null && pasteBefore.equals(Boolean.FALSE)) {
                throw new Exception(context.getString(R.string.mentions_paste));
            } else {
                pasteBefore = Boolean.TRUE;
            }

            // Builds "{{u:<id>}}" for USER mentions and "{{p:<id>}}" for any other type; id 7 of a
            // user gives "{{u:7}}".
            String placeHolder = "{{";
            placeHolder += MentionType.USER.equals(m.type) ? "u:" : "p:";
            placeHolder += m.id + "}}";

            // Positions are read from the copy, which carries the same spans, so they follow any
            // length changes made by earlier replacements.
            int spanStart = textToModify.getSpanStart(span);
            int spanEnd = textToModify.getSpanEnd(span);
            textToModify.replace(spanStart, spanEnd, placeHolder);
        }

        return textToModify.toString();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Log.d("TTT","onTextChanged");
        // Determina inserção do '@'
        if (hasFocus() && lengthAfter == 1 && text != null) {
            CharSequence lastChar = text.subSequence(start, start + lengthAfter);
            if (lastChar.toString().startsWith("@")) {
                showMentionDialog();
                mentionDialog.show();
            }
        }

        //tratar colagem de texto
        if(!ignoreTextChange) {
            // Insertions longer than one character that contain '@' are treated as a paste and the
            // whole text is rescanned for mentions.
            if (hasFocus() && lengthAfter > 1 && text.subSequence(start, start + lengthAfter).toString().contains("@")) {
                Toast.makeText(context, R.string.mentions_paste, Toast.LENGTH_LONG).show();
                append(" ");
                Log.d("TTT","addProfileMentionSpans");
                try {
                    Editable textToModify = new Editable.Factory().newEditable(getText());

                    // The lookbehind requires a start, whitespace or non-word character before
                    // '@', so addresses like a@b are skipped.
                    Pattern mentionPattern = Pattern.compile("((?:(?<=\\s|\\W|\\A))@([A-Za-z\u00C0-\u00FF0-9-_]+))",
                            Pattern.CASE_INSENSITIVE);
                    // Example: in "hi @ana and b@c" only "@ana" matches, giving a span over
                    // "@ana".
                    Matcher m = mentionPattern.matcher(textToModify);
                    while (m.find()) {
                        int matchStart = m.start();
                        int matchEnd = m.end();
                        // Pasted mentions get a null id, the username with '@' stripped and type
                        // PROFILE; getMaskedTextFromUnmaskedText leaves them as plain text.
                        Mention mention = new Mention(null, m.group().replace("@", ""),
                                null, MentionType.PROFILE);

                        textToModify.setSpan(new MentionSpan(getContext(), mention), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ignoreTextChange = true;
                    setText(textToModify);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.mentions_error, Toast.LENGTH_LONG).show();
                }
            }
        }

        // Any decrease in length since the previous call tries to delete a whole span at the
        // cursor; exceptions from it are discarded.
        if(lastText != null && lastText.length() > text.length() ) {
            try{
                removeMentionSpan();
            } catch (Exception e){
            }
        }
        lastText = text != null ? text.toString() : "";
        // Reset on every call, so each raise of the flag covers only the next text change.
        ignoreTextChange = false;
    }
}
