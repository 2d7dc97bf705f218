/*
 * Lets the user pick a relation in a spinner and a yes/no answer, then returns both as indexes to
 * the caller. onItemSelected and onCheckedChanged keep dRelationIndex and dCureGroupIndex current
 * by mapping the shown labels through DepartmentNames. onClick puts them in the result intent with
 * RESULT_OK and closes the screen.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;

public class FamilyDiseaseDialog extends Activity implements
        android.view.View.OnClickListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener{


    private Spinner dHealthRelationContent;
    private RadioGroup dHealthYesNo;
    private RadioButton dHealthYes;
    private RadioButton dHealthNo;
    private Button dHealthAdd;
    private Intent intent;
    /**
     * Stays 0 until onItemSelected runs for a spinner selection.
     */
    private int dRelationIndex;
    private String dRelationContent;

    private String dCureGroup;
    private int dCureGroupIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_basic_information_dialog);
        findViews();
        listeners();
    }


    private void findViews() {
        dHealthRelationContent = (Spinner) findViewById(R.id.health_familydisease_alterfamilydisease_relation_content);
        dHealthYesNo = (RadioGroup) findViewById(R.id.health_familydisease_addfamilydisease_yesno);
        dHealthYes = (RadioButton) findViewById(R.id.familydisease_addfamilydisease_yesno_yes);
        dHealthNo = (RadioButton) findViewById(R.id.familydisease_addfamilydisease_yesno_no);
        dHealthAdd = (Button) findViewById(R.id.base_information_discrption_finish);


        // Seeded from the yes button's label, so pressing finish without touching the radio group
        // still returns the yes index.
        dCureGroup = dHealthYes.getText().toString();
        dCureGroupIndex = DepartmentNames.getIndexOf(dCureGroup);

    }

    private void listeners() {
        dHealthRelationContent.setOnItemSelectedListener(this);
        dHealthYesNo.setOnCheckedChangeListener(this);
        dHealthAdd.setOnClickListener(this);

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The index comes from looking up the selected item's text, not from position, so spinner
        // labels must match what DepartmentNames.getRelationIndex expects.
        dRelationContent = dHealthRelationContent.getSelectedItem().toString();
        dRelationIndex = DepartmentNames.getRelationIndex(dRelationContent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.familydisease_addfamilydisease_yesno_yes == checkedId) {
            dCureGroup = dHealthYes.getText().toString();
            dCureGroupIndex = DepartmentNames.getIndexOf(dCureGroup);
        } else {
            dCureGroup = dHealthNo.getText().toString();
            dCureGroupIndex = DepartmentNames.getIndexOf(dCureGroup);
        }


    }

    @Override
    public void onClick(View v) {

        // The launching intent is reused as result data, so its existing extras go back to the
        // caller along with the two indexes.
        intent = getIntent();
        intent.putExtra("relationContentIndex",dRelationIndex);
        intent.putExtra("cureGroupIndex",dCureGroupIndex);
        setResult(RESULT_OK,intent);
       finish();

    }


}
