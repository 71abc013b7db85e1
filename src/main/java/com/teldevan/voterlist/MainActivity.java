/*
 * Builds a voter search URL from the name, father's-name and state fields plus a paging offset,
 * and hands it to a new GetEPICDataByDetails task. The task also gets a progress dialog and the
 * views it will fill or toggle. The offset lives in a field between clicks: search resets it, and
 * the page buttons move it. Each click re-reads the text fields, so paging after editing a field
 * pages through the new query.
 */
package com.teldevan.voterlist;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search form; each search or page is fetched by a GetEPICDataByDetails.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves as both the page size sent as rows and the step the page buttons move the offset by.
     */
    static final int ROWS = 5;
    private EditText name, fatherName, state;
    private RecyclerView resultList;
    private LinearLayout mainLayout, resultLayout;
    private ImageButton nextPage, prevPage;
    /**
     * Offset of the first result requested; it starts at 0 because an int field defaults to 0.
     */
    private int start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        name = findViewById(R.id.name);
        fatherName = findViewById(R.id.father_name);
        state = findViewById(R.id.state);
        resultList = findViewById(R.id.result_list);
        mainLayout = findViewById(R.id.main_layout);
        resultLayout = findViewById(R.id.result_layout);
        nextPage = findViewById(R.id.next_page);
        prevPage = findViewById(R.id.prev_page);
        findViewById(R.id.search).setOnClickListener(this);
        nextPage.setOnClickListener(this);
        prevPage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next has no upper bound here, while previous clamps at 0: from start 5, previous gives
        // max(0, 0) = 0, and pressing it again gives max(0, -5) = 0.
        if (v == nextPage) {
            start += ROWS;
        } else if (v == prevPage) {
            start = Math.max(0, start - ROWS);
        } else {
            start = 0;
        }
        try {
            // Each field is URL-encoded so spaces or an '&' in a name cannot split the query; for
            // example "Ravi Kumar" is sent as "Ravi+Kumar".
            String url = getString(R.string.search_url) + "?name=" + encode(name) + "&rln_name=" + encode(fatherName)
                    + "&state=" + encode(state) + "&start=" + start + "&rows=" + ROWS;
            ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait..");
            new GetEPICDataByDetails().execute(url, progressDialog, resultList, this, mainLayout, resultLayout, nextPage, prevPage);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String encode(EditText field) throws UnsupportedEncodingException {
        return URLEncoder.encode(field.getText().toString(), "UTF-8");
    }
}
