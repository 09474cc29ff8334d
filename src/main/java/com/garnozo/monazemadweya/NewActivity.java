/*
 * Screen for creating or editing a medicine reminder, with all form state held in the static
 * fields of StaticClass. onCreate reads a MedicineDetailsID extra. When an id is present,
 * OldMedicine loads the stored rows into StaticClass; otherwise NewMedicine resets StaticClass to
 * defaults. Initialize then binds the views and FillData copies StaticClass into them, so both
 * must run after the load step. Tapping a row either toggles a switch, opens a picker, or swaps a
 * label for an inline editor (OpenEditing/CloseEditing). Saving goes through SaveOption, which
 * validates the form, copies widget values back into StaticClass, deletes the old rows when
 * editing, and calls SaveMedicine to re-insert everything.
 */
package com.garnozo.monazemadweya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garnozo.monazemadweya.Interfaces.InterfacesBindTasks;
import com.garnozo.monazemadweya.SqliteManager.AlarmValue;
import com.garnozo.monazemadweya.SqliteManager.DatabaseHandler;
import com.garnozo.monazemadweya.SqliteManager.Disease;
import com.garnozo.monazemadweya.SqliteManager.Medicine;
import com.garnozo.monazemadweya.SqliteManager.MedicineDetails;
import com.garnozo.monazemadweya.SqliteManager.Snooze;
import com.garnozo.monazemadweya.Tools.ActionBar;
import com.garnozo.monazemadweya.Tools.CircleDrawable;
import com.garnozo.monazemadweya.Tools.Images;
import com.garnozo.monazemadweya.Tools.Keys;
import com.garnozo.monazemadweya.Tools.Pickers;
import com.garnozo.monazemadweya.Ummalqura.Dates;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class NewActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener,InterfacesBindTasks {

    /**
     * Each setting row has an icon, a label and a RelativeLayout container. All three are routed
     * through onClick so a tap anywhere on the row triggers the same action.
     */
    ImageView ivName,ivType,ivAmount,ivDisease,ivSchedule,ivNotes,ivEnabled,ivSound,ivVibration,ivSnoozeAfter,ivSnoozeDuration,ivSnoozeDuringCall,ivBrowse;
    TextView TVname,TVtype,TVamount,TVdisease,TVschedule,TVnotes,TVenabled,TVsound,TVvibration,TVSnoozeAfter,TVSnoozeDuration,TVSnoozeDuringCall;
    EditText ETname,ETtype,ETamount,ETdisease,ETnotes;
    ToggleButton switchEnabled,switchVibration,switchSnoozeDuringCall;
    RelativeLayout medicineNameLayout,medicineTypeLayout,medicineAmountLayout,diseaseNameLayout,scheduleLayout,noteLayout,enabledLayout,soundLayout,vibrationLayout,snoozeAfterLayout,snoozeDurationLayout,snoozeDuringCallLayout;
    /**
     * Hidden containers that wrap each EditText; OpenEditing shows one in place of its label, and
     * CloseEditing hides it again.
     */
    LinearLayout visablelayoutforname,visablelayoutfortype,visablelayoutforamount,visablelayoutfordisease,visablelayoutfornotes;
    ActionBar actionBar;
    private DatabaseHandler DB;
    private Pickers pickers;
    /**
     * Request code that onActivityResult matches to handle the result of the image chooser started
     * from ivBrowse.
     */
    protected static final int REQUEST_SELECT_IMAGE=0;
    /**
     * File name generated on each ivBrowse tap from the current time in milliseconds, so each pick
     * gets a distinct name such as img_1700000000000.jpg. It is then handed to both
     * OpenImageIntent and CloseImageIntent.
     */
    public String img_name="";
    /**
     * Id of the MedicineDetails row being edited, or -1 for a new medicine. It decides the action
     * bar title, whether old rows are deleted on save, and whether delete is offered.
     */
    public int CurrentElementID=-1;
    private Dates dates=new Dates();
    private Images images =new Images();
    Times times= new Times();

    /**
     * Request code that onActivityResult matches to read the ringtone picker's chosen URI.
     */
    protected static final int REQUEST_SELECT_SOUND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklayout);
        // DatabaseHandler and Pickers are created before the load step because OldMedicine queries
        // DB immediately.
        DB=new DatabaseHandler(this);
        pickers=new Pickers(this);

        Bundle extras = getIntent().getExtras();
        if(extras != null)
            if(String.valueOf(extras.getInt("MedicineDetailsID"))!=null)
                CurrentElementID=extras.getInt("MedicineDetailsID");
        // Edit mode loads the existing record into StaticClass; new mode resets StaticClass.
        // Either way StaticClass is fully set before FillData reads it.
        if(CurrentElementID != -1) {
            actionBar=new ActionBar(this, "تعديل دواء",2);
            OldMedicine();
        }else if(CurrentElementID==-1 ){
            actionBar=new ActionBar(this, "إضافة دواء",2);
            NewMedicine();
        }
        // Views must be bound before FillData, which writes into every one of them.
        Initialize();

        FillData();
    }

    /**
     * Looks up every view of the row-based form and registers this activity as the click listener
     * for rows and switches. It also registers as the focus listener for the five EditTexts, whose
     * focus loss triggers CloseEditing.
     */
    private void Initialize(){

        {
            switchEnabled = (ToggleButton) findViewById(R.id.btnenabled);
            switchVibration = (ToggleButton) findViewById(R.id.btnvibration);
            switchSnoozeDuringCall = (ToggleButton) findViewById(R.id.btnsnoozeDuringCall);

            ETname=(EditText) findViewById(R.id.medicinename);
            ETtype=(EditText) findViewById(R.id.medicinetype);
            ETamount=(EditText) findViewById(R.id.medicineamount);
            ETdisease=(EditText) findViewById(R.id.medicinedisease);
            ETnotes=(EditText) findViewById(R.id.medicinenotes);

            ivName=(ImageView) findViewById(R.id.ivname);
            ivType=(ImageView) findViewById(R.id.ivtype);
            ivAmount=(ImageView) findViewById(R.id.ivamount);
            ivDisease=(ImageView) findViewById(R.id.ivDisease);
            ivSchedule=(ImageView) findViewById(R.id.ivschedule);
            ivNotes=(ImageView) findViewById(R.id.ivnotes);
            ivEnabled=(ImageView) findViewById(R.id.ivenabled);
            ivSound=(ImageView) findViewById(R.id.ivsound);
            ivVibration=(ImageView) findViewById(R.id.ivvibration);
            ivSnoozeAfter=(ImageView) findViewById(R.id.ivsnoozeAfter);
            ivSnoozeDuration=(ImageView) findViewById(R.id.ivsnoozeDuration);
            ivSnoozeDuringCall=(ImageView) findViewById(R.id.ivsnoozeDuringCall);
            ivBrowse=(ImageView) findViewById(R.id.ivBrowse);

            TVname=(TextView) findViewById(R.id.txtname);
            TVtype=(TextView) findViewById(R.id.txttype);
            TVamount=(TextView) findViewById(R.id.txtamount);
            TVdisease=(TextView) findViewById(R.id.txtDisease);
            TVschedule=(TextView) findViewById(R.id.txtschedule);
            TVnotes=(TextView) findViewById(R.id.txtnotes);
            TVenabled=(TextView) findViewById(R.id.txtenabled);
            TVsound=(TextView) findViewById(R.id.txtsound);
            TVvibration=(TextView) findViewById(R.id.txtvibration);
            TVSnoozeAfter=(TextView) findViewById(R.id.txtsnoozeAfter);
            TVSnoozeDuration=(TextView) findViewById(R.id.txtsnoozeDuration);
            TVSnoozeDuringCall=(TextView) findViewById(R.id.txtsnoozeDuringCall);

            medicineNameLayout = (RelativeLayout) findViewById(R.id.medicineNameLayout);
            medicineTypeLayout = (RelativeLayout) findViewById(R.id.medicineTypeLayout);
            medicineAmountLayout = (RelativeLayout) findViewById(R.id.medicineAmountLayout);
            diseaseNameLayout = (RelativeLayout) findViewById(R.id.diseaseNameLayout);
            scheduleLayout = (RelativeLayout) findViewById(R.id.scheduleLayout);
            noteLayout = (RelativeLayout) findViewById(R.id.noteLayout);
            enabledLayout = (RelativeLayout) findViewById(R.id.enabledLayout);
            soundLayout = (RelativeLayout) findViewById(R.id.soundLayout);
            vibrationLayout = (RelativeLayout) findViewById(R.id.vibrationLayout);
            snoozeAfterLayout = (RelativeLayout) findViewById(R.id.snoozeAfterLayout);
            snoozeDurationLayout = (RelativeLayout) findViewById(R.id.snoozeDurationLayout);
            snoozeDuringCallLayout = (RelativeLayout) findViewById(R.id.snoozeDuringCallLayout);

            visablelayoutforname=(LinearLayout) findViewById(R.id.visablelayoutforname);
            visablelayoutfortype=(LinearLayout) findViewById(R.id.visablelayoutfortype);
            visablelayoutforamount=(LinearLayout) findViewById(R.id.visablelayoutforamount);
            visablelayoutfordisease=(LinearLayout) findViewById(R.id.visablelayoutfordisease);
            visablelayoutfornotes=(LinearLayout) findViewById(R.id.visablelayoutfornotes);

            ivName.setOnClickListener(this);
            ivType.setOnClickListener(this);
            ivAmount.setOnClickListener(this);
            ivDisease.setOnClickListener(this);
            ivSchedule.setOnClickListener(this);
            ivNotes.setOnClickListener(this);
            ivEnabled.setOnClickListener(this);
            ivSound.setOnClickListener(this);
            ivVibration.setOnClickListener(this);
            ivSnoozeAfter.setOnClickListener(this);
            ivSnoozeDuration.setOnClickListener(this);
            ivSnoozeDuringCall.setOnClickListener(this);
            ivBrowse.setOnClickListener(this);

            TVname.setOnClickListener(this);
            TVtype.setOnClickListener(this);
            TVamount.setOnClickListener(this);
            TVdisease.setOnClickListener(this);
            TVschedule.setOnClickListener(this);
            TVnotes.setOnClickListener(this);
            TVenabled.setOnClickListener(this);
            TVsound.setOnClickListener(this);
            TVvibration.setOnClickListener(this);
            TVSnoozeAfter.setOnClickListener(this);
            TVSnoozeDuration.setOnClickListener(this);
            TVSnoozeDuringCall.setOnClickListener(this);

            medicineNameLayout.setOnClickListener(this);
            medicineTypeLayout.setOnClickListener(this);
            medicineAmountLayout.setOnClickListener(this);
            diseaseNameLayout.setOnClickListener(this);
            scheduleLayout.setOnClickListener(this);
            noteLayout.setOnClickListener(this);
            enabledLayout.setOnClickListener(this);
            soundLayout.setOnClickListener(this);
            vibrationLayout.setOnClickListener(this);
            snoozeAfterLayout.setOnClickListener(this);
            snoozeDurationLayout.setOnClickListener(this);
            snoozeDuringCallLayout.setOnClickListener(this);

            switchEnabled.setOnClickListener(this);
            switchVibration.setOnClickListener(this);
            switchSnoozeDuringCall.setOnClickListener(this);

            ETname.setOnFocusChangeListener(this);
            ETtype.setOnFocusChangeListener(this);
            ETamount.setOnFocusChangeListener(this);
            ETdisease.setOnFocusChangeListener(this);
            ETnotes.setOnFocusChangeListener(this);
        }

    }

    /**
     * Copies one stored MedicineDetails row, its Medicine and Disease, and its alarm rows into
     * StaticClass. IsScheduled is set to true because an existing record already has a schedule.
     * The rows that DeleteMedicine and SaveMedicine later rewrite are found again through
     * CurrentElementID and StaticClass.MedicineID.
     */
    private void OldMedicine(){
        MedicineDetails MD=DB.getMedicineDetails(CurrentElementID);
        Medicine M=DB.getMedicine(MD.getMedicineID());
        List<AlarmValue> AVList=DB.getAlarmValueByMedicineDetailsID(CurrentElementID);


        // MedicineID is kept so SaveOption can tell a renamed medicine from one whose name clashes
        // with a different stored medicine.
        StaticClass.MedicineID=M.getID();
        StaticClass.IsScheduled=true;
        StaticClass.TimeAndDays.clear();
        StaticClass.StartGorgenDate=MD.getStartDate();
        StaticClass.EndGorgenDate=MD.getEndDate();
        StaticClass.ScheduleType=MD.getTypeID();
        StaticClass.StartAlarmAt=MD.getStartAt();
        StaticClass.IntervalValue=MD.getInterval();
        StaticClass.DosesNumber=MD.getDosesNumber();

        StaticClass.MedicineName=M.getName();
        StaticClass.MedicineType=M.getType();
        StaticClass.MedicineAmount=MD.getAmount();
        StaticClass.DiseaseName=DB.getDisease(M.getDiseaseID()).getName();
        StaticClass.MedicineNotes=MD.getDescription();
        StaticClass.ImageURI=M.getImagePath();

        StaticClass.Enabled=MD.getEnabled();
        StaticClass.Vibration=MD.getVibration();
        StaticClass.SnoozeNumber=MD.getSnoozeNumber();
        StaticClass.SnoozeValue=MD.getSnoozeDuration();
        StaticClass.SnoozeDuringCall=MD.getSnoozeDuringCall();
        StaticClass.Sound=MD.getSound();
        StaticClass.ImageURI=M.getImagePath();


        // SeenTimes makes each distinct alarm time be processed once even though the alarm list
        // holds one row per time and day.
        List<String> SeenTimes = new ArrayList<String>();
        List<List<Integer>> listoflist=new ArrayList<List<Integer>>();


        // Builds TimeAndDays, a map from time string to a list of day-label view ids.
        // Keys.ALL_WEEK_DAYS is stored as is. For example, if getDaysByTime returns Sunday and
        // Monday for "08:00" and ALL_WEEK_DAYS for "20:00", the map becomes {"08:00": [txtSunday,
        // txtMonday], "20:00": [ALL_WEEK_DAYS]}. SaveMedicine maps these ids back to Keys day
        // values.
        for(final AlarmValue AV : AVList) {
            if (!SeenTimes.contains(AV.getTime())) {
                listoflist.add(new ArrayList<Integer>());
                SeenTimes.add(AV.getTime());
                // Days come from getDaysByTime for this details id and time, not from the alarm
                // row itself, so all days sharing the time are gathered in one pass.
                for(int Day:DB.getDaysByTime(MD.getID(), AV.getTime())){
                    {
                        switch (Day) {
                            case Keys.DAY_SUNDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtSunday);
                                break;
                            case Keys.DAY_MONDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtMonday);
                                break;
                            case Keys.DAY_TUESDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtTuesDay);
                                break;
                            case Keys.DAY_WEDNESDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtWednesday);
                                break;
                            case Keys.DAY_THURSDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtThursday);
                                break;
                            case Keys.DAY_FRIDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtFriday);
                                break;
                            case Keys.DAY_SATURDAY:
                                listoflist.get(listoflist.size() - 1).add(R.id.txtSaturday);
                                break;
                            case Keys.ALL_WEEK_DAYS:
                                listoflist.get(listoflist.size() - 1).add(Keys.ALL_WEEK_DAYS);
                                break;
                        }
                    }
                }
                // The list just filled, always the last one in listoflist, becomes the map value
                // for this time.
                StaticClass.TimeAndDays.put(AV.getTime(),listoflist.get(listoflist.size()-1));
            }
        }
    }
    /**
     * Resets StaticClass to an empty form. The start date is today and the end date is ten days
     * later: GregorianCalendar.add moves the same calendar forward before the second format, so a
     * start on the 1st gives an end on the 11th. IsScheduled is false, which makes SaveOption
     * refuse to save until scheduling sets it.
     */
    private void NewMedicine(){

        GregorianCalendar gorgen = dates.getGregorianCalendar();
        StaticClass.StartGorgenDate=dates.getShortDate(gorgen, "ar");
        gorgen.add(Calendar.DATE, 10);
        StaticClass.EndGorgenDate=dates.getShortDate(gorgen, "ar");

        StaticClass.IsScheduled=false;
        StaticClass.ScheduleType=0;
        StaticClass.MedicineName="";
        StaticClass.MedicineType="";
        StaticClass.MedicineAmount="";
        StaticClass.DiseaseName="";
        StaticClass.MedicineNotes="";
        StaticClass.ImageURI="";

        StaticClass.Enabled=0;
        StaticClass.Vibration=0;
        StaticClass.SnoozeNumber=0;
        StaticClass.SnoozeValue=0;
        StaticClass.SnoozeDuringCall=0;
        StaticClass.Sound="";

        StaticClass.IntervalValue="";
        StaticClass.StartAlarmAt="";
        StaticClass.DosesNumber=0;

        // Clearing TimeAndDays keeps a schedule from a previously opened record from leaking into
        // the new one, since StaticClass is static and outlives this activity.
        StaticClass.TimeAndDays.clear();
    }
    /**
     * Pushes StaticClass values into the form. Each EditText gets the raw value and each label
     * gets a fixed Arabic prefix plus the value. Tags on the sound and snooze labels carry the raw
     * values that SaveOption reads back, so the label text is display only.
     */
    private void FillData(){

        ETname.setText(StaticClass.MedicineName);
        ETtype.setText(StaticClass.MedicineType);
        ETamount.setText(StaticClass.MedicineAmount);
        ETdisease.setText(StaticClass.DiseaseName);
        ETnotes.setText(StaticClass.MedicineNotes);


        // U+202A (left-to-right embedding) keeps Latin values in order inside the Arabic labels
        if(isLTR(StaticClass.MedicineName))
            TVname.setText("اسم الدواء: " + "\u202a" + StaticClass.MedicineName);
        else
            TVname.setText("اسم الدواء: " + StaticClass.MedicineName);

        // Same left-to-right handling as the name label. isLTR returns true when every character
        // is Basic Latin, and also for an empty value, since the loop then never runs.
        if(isLTR(StaticClass.MedicineType))
            TVtype.setText("نوع الدواء: " + "\u202a" + StaticClass.MedicineType);
        else
            TVtype.setText("نوع الدواء: " + StaticClass.MedicineType);

        if(isLTR(StaticClass.MedicineAmount))
            TVamount.setText("حجم الدواء: " + "\u202a" + StaticClass.MedicineAmount);
        else
            TVamount.setText("حجم الدواء: " + StaticClass.MedicineAmount);

        if(isLTR(StaticClass.DiseaseName))
            TVdisease.setText("اسم المرض: " + "\u202a" + StaticClass.DiseaseName);
        else
            TVdisease.setText("اسم المرض: " + StaticClass.DiseaseName);

        if(isLTR(StaticClass.MedicineNotes))
            TVnotes.setText("ملاحظات: " + "\u202a" + StaticClass.MedicineNotes);
        else
            TVnotes.setText("ملاحظات: " + StaticClass.MedicineNotes);

        // An empty Sound means silent and shows a fixed label. Otherwise the stored URI string is
        // resolved through RingtoneManager to show the ringtone title.
        TVsound.setText("صوت التنبيه: "+(StaticClass.Sound.equals("")? "صامت" : RingtoneManager.getRingtone(this, Uri.parse(StaticClass.Sound)).getTitle(this)));
        TVsound.setTag(StaticClass.Sound);
        TVSnoozeAfter.setText("عدد مرات الغفوة: "+StaticClass.SnoozeNumber);
        // The tags hold ints here; onClick and SaveOption parse them back with Integer.parseInt,
        // so they must always hold integer text.
        TVSnoozeAfter.setTag(StaticClass.SnoozeNumber);
        TVSnoozeDuration.setText("مدة الغفوة: "+StaticClass.SnoozeValue);
        TVSnoozeDuration.setTag(StaticClass.SnoozeValue);
        // Stored flags are 1 for on and anything else for off; SaveOption writes back only 1 or 0.
        switchEnabled.setChecked(StaticClass.Enabled==1);
        switchVibration.setChecked(StaticClass.Vibration==1);
        switchSnoozeDuringCall.setChecked(StaticClass.SnoozeDuringCall==1);

        // When the image stream cannot be opened (or closed) the default medicine icon is shown.
        try {
            // Only IOException is caught, which includes FileNotFoundException from
            // openInputStream; other exceptions from parsing or decoding are not handled here.
            InputStream ImageStream=getContentResolver().openInputStream(Uri.parse(StaticClass.ImageURI));
            Drawable d = Drawable.createFromStream(ImageStream, StaticClass.ImageURI);
            // The stream is closed before the drawable is used because createFromStream has
            // already decoded it fully.
            ImageStream.close();
            ivBrowse.setBackground(d);
        } catch (IOException e) {
            ivBrowse.setBackground(getResources().getDrawable(R.drawable.ic_unknown_medicine));
        }
    }
    /**
     * Handles results from the two pickers started in onClick; any result other than RESULT_OK is
     * ignored and leaves the previous image or sound in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            // CloseImageIntent receives the same img_name generated when the chooser was opened,
            // and returns the URI of the picked or captured image.
            Uri ImageURI=images.CloseImageIntent(this,data,img_name);
            // SaveMedicine stores the picked image from here.
            StaticClass.ImageURI=String.valueOf(ImageURI);
            ivBrowse.setContentDescription(images.UriToPath(this,ImageURI,data));

            // The image is scaled to 150 by 150 pixels without filtering (the false argument)
            // before being wrapped in a CircleDrawable. Any failure while loading falls back to
            // the default icon, though StaticClass.ImageURI has already been updated.
            try {
                Drawable D=new CircleDrawable(
                        NewActivity.this,
                        Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageURI),150,150,false),
                        true,
                        R.color.White);
                ivBrowse.setBackground(D);
            }catch (Exception ex){
                ivBrowse.setBackground(getResources().getDrawable(R.drawable.ic_unknown_medicine));
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_SOUND) {
            // EXTRA_RINGTONE_PICKED_URI is null when the user picks silent. The tag then becomes
            // an empty string, matching the empty-means-silent rule used by FillData.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Ringtone ringtone = RingtoneManager.getRingtone(this,uri);

            // The tag holds either "" or a Uri object; SaveOption stores String.valueOf of it, so
            // a Uri is saved as its string form.
            TVsound.setTag(uri==null?"":uri);
            if (uri != null ) {
                TVsound.setText("صوت التنبيه: "+ringtone.getTitle(this));
            }else{
                TVsound.setText("صوت التنبيه: " + "صامت");
            }
        }
    }
    /**
     * The back key does not close the screen directly; it shows the cancel confirmation, whose
     * buttons choose between saving, discarding, or staying.
     */
    @Override
    public void onBackPressed() {
        ShowConfirmationDialog(getResources().getString(R.string.txtCancelConfirm));
    }
    /**
     * Dispatches taps by view id; each row's icon, label and container share one branch. The
     * inline-edit branches act only while the label is visible, so a second tap during editing
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txtname || v.getId() == R.id.ivname || v.getId() == R.id.medicineNameLayout) {
            if(TVname.getVisibility() == View.VISIBLE)
                OpenEditing(TVname,ETname,visablelayoutforname,"اسم الدواء: ");
        }
        else if(v.getId() == R.id.txttype || v.getId() == R.id.ivtype || v.getId() == R.id.medicineTypeLayout){
            if(TVtype.getVisibility() == View.VISIBLE)
                OpenEditing(TVtype,ETtype,visablelayoutfortype,"نوع الدواء: ");

        }
        else if(v.getId() == R.id.txtamount || v.getId() == R.id.ivamount || v.getId() == R.id.medicineAmountLayout){
            if(TVamount.getVisibility() == View.VISIBLE)
                OpenEditing(TVamount,ETamount,visablelayoutforamount,"حجم الدواء: ");

        }
        else if(v.getId() == R.id.txtDisease || v.getId() == R.id.ivDisease || v.getId() == R.id.diseaseNameLayout){
            if(TVdisease.getVisibility() == View.VISIBLE)
                OpenEditing(TVdisease,ETdisease,visablelayoutfordisease,"اسم المرض: ");
        }
        else if(v.getId() == R.id.txtschedule || v.getId() == R.id.ivschedule || v.getId() == R.id.scheduleLayout){
            // The schedule editor is a separate activity that works on the shared StaticClass
            // state. CurrentElementID is passed as a string extra, -1 for a new medicine.
            Intent intent=new Intent(getApplicationContext(),EditActivity.class);
            intent.putExtra("MedicineDetailsID", String.valueOf(CurrentElementID));
            startActivity(intent);
        }
        else if(v.getId() == R.id.txtnotes || v.getId() == R.id.ivnotes || v.getId() == R.id.noteLayout){
            if(TVnotes.getVisibility() == View.VISIBLE)
                OpenEditing(TVnotes,ETnotes,visablelayoutfornotes,"ملاحظات: ");

        }
        else if(v.getId() == R.id.txtenabled || v.getId() == R.id.ivenabled || v.getId() == R.id.enabledLayout){
            switchEnabled.setChecked(!switchEnabled.isChecked());

        }
        else if(v.getId() == R.id.txtsound || v.getId() == R.id.ivsound || v.getId() == R.id.soundLayout){
            // The system ringtone picker lists all ringtone types. The existing URI is passed as
            // null, so no current choice is preselected, and the result arrives as
            // REQUEST_SELECT_SOUND.
            Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "اختار نغمة التنبيه...");
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
            startActivityForResult(ringtoneIntent, REQUEST_SELECT_SOUND);

        }
        else if(v.getId() == R.id.txtvibration || v.getId() == R.id.ivvibration || v.getId() == R.id.vibrationLayout){
            switchVibration.setChecked(!switchVibration.isChecked());
        }
        else if(v.getId() == R.id.txtsnoozeAfter || v.getId() == R.id.ivsnoozeAfter || v.getId() == R.id.snoozeAfterLayout){
            // The current snooze count is read from the label tag and passed with the values 0 and
            // 10 and a title; the TextView is handed over so Pickers can write the chosen value
            // back.
            pickers.ShowNumberPicker(0, 10, "عدد مرات الغفوة", Integer.parseInt(TVSnoozeAfter.getTag().toString()), TVSnoozeAfter);

        }
        else if(v.getId() == R.id.txtsnoozeDuration || v.getId() == R.id.ivsnoozeDuration || v.getId() == R.id.snoozeDurationLayout){
            // Same picker pattern for snooze duration, passing 0 and 30 with the current tagged
            // value.
            pickers.ShowNumberPicker(0, 30, "مدة الغفوة", Integer.parseInt(TVSnoozeDuration.getTag().toString()), TVSnoozeDuration);

        }
        else if(v.getId() == R.id.txtsnoozeDuringCall || v.getId() == R.id.ivsnoozeDuringCall || v.getId() == R.id.snoozeDuringCallLayout){
            switchSnoozeDuringCall.setChecked(!switchSnoozeDuringCall.isChecked());
        }
        else if(v.getId() == R.id.ivBrowse){
            // A fresh time-based name is made on every browse tap and kept in img_name until
            // onActivityResult uses it.
            img_name ="img_"+System.currentTimeMillis()+".jpg";
            images.OpenImageIntent(this,REQUEST_SELECT_IMAGE,img_name);
        }

    }
    /**
     * Switches a row into editing mode. The label text is cut back to its bare title so
     * CloseEditing can append the edited value. Focus passes briefly through the label and then to
     * the EditText, and the soft keyboard is requested implicitly for that EditText.
     */
    private void OpenEditing(TextView TV,EditText ET,LinearLayout HiddenParent,String Title){
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        TV.setText(Title);
        TV.setFocusableInTouchMode(true);
        TV.requestFocus();
        TV.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_top));
        TV.setVisibility(View.GONE);
        HiddenParent.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom));
        HiddenParent.setVisibility(View.VISIBLE);
        ET.requestFocus();
        inputMethodManager.showSoftInput(ET, InputMethodManager.SHOW_IMPLICIT);
    }
    /**
     * Leaves editing mode on focus loss: it hides the keyboard and the editor container, then
     * appends the EditText text to the title left by OpenEditing. It prefixes U+202A for Basic
     * Latin text, as FillData does.
     */
    private void CloseEditing(TextView TV,EditText ET,LinearLayout HiddenParent){
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ET.getWindowToken(), 0);
        HiddenParent.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_bottom));
        HiddenParent.setVisibility(View.GONE);
        if(isLTR(String.valueOf(ET.getText())))
            TV.append("\u202a" + ET.getText());
        else
            TV.append(String.valueOf(ET.getText()));
        TV.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_top));
        TV.setVisibility(View.VISIBLE);


    }
    /**
     * Builds a title-less three-button dialog. The title string decides what Yes does: with the
     * cancel-confirm text, Yes saves through SaveOption; with any other text, which here is only
     * the delete text, Yes deletes the record and closes the screen.
     */
    private void ShowConfirmationDialog(final String title){
        final Dialog d =new  Dialog(NewActivity.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.confirmation_dialog);
        ((TextView)d.findViewById(R.id.txtConfirmationTitle)).setText(title);
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnYes:
                        // Yes on the cancel prompt dismisses and calls SaveOption. SaveOption
                        // finishes the activity only when validation passes; otherwise it shows a
                        // toast and the user stays on the form.
                        if(title.equals(getResources().getString(R.string.txtCancelConfirm))) {
                            d.dismiss();
                            SaveOption();
                        }else {
                            DeleteMedicine();
                            d.dismiss();
                            finish();
                        }
                        break;
                    // No closes the screen without saving anything, for either prompt.
                    case R.id.btnNo:
                        d.dismiss();
                        finish();
                        break;

                    // Cancel only dismisses the dialog and keeps the form open.
                    case R.id.btnCancel:
                        d.dismiss();
                        break;

                }
            }
        };
        d.findViewById(R.id.btnYes).setOnClickListener(onClickListener);
        d.findViewById(R.id.btnNo).setOnClickListener(onClickListener);
        d.findViewById(R.id.btnCancel).setOnClickListener(onClickListener);
        d.show();
    }
    /**
     * Validates the form and saves it. Checks run in order: the name is non-empty, the name is
     * unique, and a schedule exists; only the first failing check shows a toast.
     */
    private void SaveOption(){
        if (ETname.getText().toString().equals("")) {
            Toast.makeText(this, "يجب إدخال اسم الدواء...", Toast.LENGTH_LONG).show();
        }else if ((CurrentElementID==-1 && DB.getMedicine(ETname.getText().toString())!=null || CurrentElementID!=-1 && DB.getMedicine(ETname.getText().toString())!=null && DB.getMedicine(ETname.getText().toString()).getID()!=StaticClass.MedicineID)) {
            Toast.makeText(this, "اسم الدواء موجود من قبل", Toast.LENGTH_LONG).show();
        }else if (!StaticClass.IsScheduled) {
            Toast.makeText(this, "يجب جدولة الجرعات اولا", Toast.LENGTH_LONG).show();
        }else {
            // Widget values overwrite StaticClass only after validation passes, so a failed save
            // leaves the loaded values untouched.
            StaticClass.MedicineName=ETname.getText().toString();
            StaticClass.MedicineType=ETtype.getText().toString();
            StaticClass.MedicineAmount=ETamount.getText().toString();
            StaticClass.DiseaseName=ETdisease.getText().toString();
            StaticClass.MedicineNotes=ETnotes.getText().toString();

            StaticClass.Enabled=switchEnabled.isChecked()? 1 : 0;
            StaticClass.Vibration=switchVibration.isChecked()? 1 : 0;
            StaticClass.SnoozeDuringCall=switchSnoozeDuringCall.isChecked()? 1 : 0;
            // Sound and snooze values come from the label tags, not the label text, which carries
            // a display prefix.
            StaticClass.Sound=String.valueOf(TVsound.getTag());
            StaticClass.SnoozeNumber=Integer.parseInt(TVSnoozeAfter.getTag().toString());
            StaticClass.SnoozeValue=Integer.parseInt(TVSnoozeDuration.getTag().toString());

            // Editing is done as delete then insert. The old details, alarm and snooze rows are
            // removed first, so SaveMedicine's find-or-insert lookups do not match the stale rows.
            if(CurrentElementID != -1)
                DeleteMedicine();
            SaveMedicine();
            finish();
        }
    }
    /**
     * Removes the details row for CurrentElementID with its alarm and snooze rows. It then removes
     * the parent Medicine only if no other details row refers to it, and the Disease only if no
     * medicine refers to it. The parent rows are read before deleting so their ids are still
     * available for these checks.
     */
    public void DeleteMedicine(){
        MedicineDetails MD=DB.getMedicineDetails(CurrentElementID);
        Medicine M=DB.getMedicine(MD.getMedicineID());
        Disease D=DB.getDisease(M.getDiseaseID());

        DB.deleteMedicineDetails(MD);
        DB.deleteAlarmValue(MD.getID());
        DB.deleteSnooze(MD.getID());

        // This check runs after the details row is deleted, so the record being removed does not
        // count as a remaining user of the medicine.
        if(DB.getMedicineDetailsByMedicineID(M.getID())==null)
            DB.deleteMedicine(M);

        if(DB.getMedicineByDiseaseID(D.getID())==null)
            DB.deleteDisease(D);
    }
    /**
     * Find-or-insert chain from parent to child: the Disease by name, the Medicine by name,
     * disease id, image and type, then MedicineDetails by all its fields. Each level is looked up
     * again after inserting to obtain the id assigned by the database, and that id keys the next
     * level.
     */
    public void SaveMedicine(){
        if (DB.getDisease(new Disease(StaticClass.DiseaseName)) == null) {
            DB.addDisease(new Disease(StaticClass.DiseaseName));
        }
        // The medicine lookup uses the disease id fetched just after the insert above, so it
        // always finds a disease row.
        if (DB.getMedicine(new Medicine(StaticClass.MedicineName,
                DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                StaticClass.ImageURI,
                StaticClass.MedicineType))==null) {
            DB.addMedicine(new Medicine(StaticClass.MedicineName,
                    DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                    StaticClass.ImageURI,
                    StaticClass.MedicineType));
        }
        // Two saves with identical field values match the same details row, so no duplicate is
        // inserted.
        if (DB.getMedicineDetails(new MedicineDetails(DB.getMedicine(new Medicine(StaticClass.MedicineName,
                DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                StaticClass.ImageURI,
                StaticClass.MedicineType)).getID(),
                StaticClass.ScheduleType,
                StaticClass.StartGorgenDate,
                StaticClass.EndGorgenDate,
                StaticClass.IntervalValue,
                StaticClass.StartAlarmAt,
                StaticClass.DosesNumber,
                StaticClass.MedicineNotes,
                StaticClass.Enabled,
                StaticClass.Sound,
                StaticClass.Vibration,
                StaticClass.SnoozeNumber,
                StaticClass.SnoozeValue,
                StaticClass.SnoozeDuringCall,
                StaticClass.MedicineAmount
        ))==null) {
            DB.addMedicineDetails(new MedicineDetails(DB.getMedicine(new Medicine(StaticClass.MedicineName,
                    DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                    StaticClass.ImageURI,
                    StaticClass.MedicineType)).getID(),
                    StaticClass.ScheduleType,
                    StaticClass.StartGorgenDate,
                    StaticClass.EndGorgenDate,
                    StaticClass.IntervalValue,
                    StaticClass.StartAlarmAt,
                    StaticClass.DosesNumber,
                    StaticClass.MedicineNotes,
                    StaticClass.Enabled,
                    StaticClass.Sound,
                    StaticClass.Vibration,
                    StaticClass.SnoozeNumber,
                    StaticClass.SnoozeValue,
                    StaticClass.SnoozeDuringCall,
                    StaticClass.MedicineAmount
            ));

        }
        // Snooze and alarm rows are written only when a schedule with at least one time exists; an
        // empty map leaves the details row without alarms.
        if(StaticClass.TimeAndDays.size()>0){
            int MedicineDetailsID=DB.getMedicineDetails(new MedicineDetails(DB.getMedicine(new Medicine(StaticClass.MedicineName,
                    DB.getDisease(new Disease(StaticClass.DiseaseName)).getID(),
                    StaticClass.ImageURI,
                    StaticClass.MedicineType)).getID(),
                    StaticClass.ScheduleType,
                    StaticClass.StartGorgenDate,
                    StaticClass.EndGorgenDate,
                    StaticClass.IntervalValue,
                    StaticClass.StartAlarmAt,
                    StaticClass.DosesNumber,
                    StaticClass.MedicineNotes,
                    StaticClass.Enabled,
                    StaticClass.Sound,
                    StaticClass.Vibration,
                    StaticClass.SnoozeNumber,
                    StaticClass.SnoozeValue,
                    StaticClass.SnoozeDuringCall,
                    StaticClass.MedicineAmount
            )).getID();

            // Snooze rows are added for every time only when none existed for this details id
            // before this save.
            boolean NoSnooze=DB.getSnoozeByMedicine(MedicineDetailsID)==null;
            Iterator<String> KeyValueIterator = StaticClass.TimeAndDays.keySet().iterator();
            while (KeyValueIterator.hasNext()) {
                String Time = KeyValueIterator.next();
                List<Integer> lstValue = StaticClass.TimeAndDays.get(Time);

                // One snooze row is added per step, counting down from SnoozeNumber. For "08:50"
                // with SnoozeNumber 3 and SnoozeValue 10, the offsets are 30, 20 and 10 minutes,
                // giving 09:20, 09:10 and 09:00.
                if(NoSnooze) {
                    for (int count = StaticClass.SnoozeNumber; count > 0; count--) {
                        DB.addSnooze(new Snooze(MedicineDetailsID, 0, getTimeAfterSnooze(Time, StaticClass.SnoozeValue * count)));
                    }
                }
                // Converts day-label view ids back to Keys day values, reversing the mapping in
                // OldMedicine. Values not matched by a case are skipped.
                for (int DayValue : lstValue) {
                    switch (DayValue) {
                        case R.id.txtWednesday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_WEDNESDAY, Time);
                            break;
                        case R.id.txtThursday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_THURSDAY, Time);
                            break;
                        case R.id.txtFriday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_FRIDAY, Time);
                            break;
                        case R.id.txtSaturday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_SATURDAY, Time);
                            break;
                        case R.id.txtSunday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_SUNDAY, Time);
                            break;
                        case R.id.txtMonday:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_MONDAY, Time);
                            break;
                        case R.id.txtTuesDay:
                            AddAlarmValue(MedicineDetailsID, Keys.DAY_TUESDAY, Time);
                            break;
                        case Keys.ALL_WEEK_DAYS:
                            AddAlarmValue(MedicineDetailsID, Keys.ALL_WEEK_DAYS, Time);
                            break;
                    }
                }
            }
        }
    }
    /**
     * Inserts an alarm row only when an identical (details id, day, time) row is not already
     * stored, so repeated days in a list add a single row.
     */
    public void AddAlarmValue(int medicinedetailsid,int day,String time){
        if (DB.getAlarmValue(new AlarmValue(medicinedetailsid, day, time)) == null) {
            DB.addAlarmValue(new AlarmValue(medicinedetailsid, day, time));
        }
    }
    /**
     * Handles action bar icon ids. Save calls SaveOption directly without a prompt. Delete asks
     * for confirmation and is ignored for a new medicine, which has no stored rows. Cancel shows
     * the same prompt as the back key.
     */
    @Override
    public void BindInterfaces(int ControlID){
        switch(ControlID){
            case R.id.iconSave:
                SaveOption();
                break;
            case R.id.iconDelete:
                if( CurrentElementID != -1)
                    ShowConfirmationDialog(getResources().getString(R.string.txtDeleteConfirm));
                break;
            case R.id.iconCancel:
                ShowConfirmationDialog(getResources().getString(R.string.txtCancelConfirm));
                break;
        }
    }
    /**
     * Returns true only when every character is in the Basic Latin block; one Arabic letter makes
     * it false. The result decides whether U+202A is inserted before the value in a label.
     */
    public boolean isLTR(String s){
        for(char c : s.toCharArray()) {
            if(Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) { return false; }
        }
        return true;
    }
    /**
     * Expects an "H:M" string and adds minutes, carrying whole hours. For example, "08:50" plus 30
     * gives minute 80; the loop runs once, leaving hour 9 and minute 20. Both parts then pass
     * through times.getDoubledHourOrMin and are joined with a colon.
     */
    public String getTimeAfterSnooze(String Time,int snoozeduration){
        int Hour = Integer.parseInt(Time.split(":")[0]);
        int Min = Integer.parseInt(Time.split(":")[1]);
        Min += snoozeduration;
        while(Min>=60) {
            Hour++;
            Min -= 60;
        }
        return (times.getDoubledHourOrMin(Hour)+":"+times.getDoubledHourOrMin(Min));

    }
    /**
     * Only focus loss matters: when an EditText loses focus its row returns from editing mode
     * through CloseEditing. Gaining focus is ignored because OpenEditing already set up the
     * editor.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.medicinename:
                if(!hasFocus)
                    CloseEditing(TVname, ETname, visablelayoutforname);
                break;
            case R.id.medicinetype:
                if(!hasFocus)
                    CloseEditing(TVtype, ETtype, visablelayoutfortype);
                break;
            case R.id.medicineamount:
                if(!hasFocus)
                    CloseEditing(TVamount, ETamount, visablelayoutforamount);
                break;
            case R.id.medicinedisease:
                if(!hasFocus)
                    CloseEditing(TVdisease, ETdisease, visablelayoutfordisease);
                break;
            case R.id.medicinenotes:
                if(!hasFocus)
                    CloseEditing(TVnotes, ETnotes, visablelayoutfornotes);
                break;
        }

    }
}
