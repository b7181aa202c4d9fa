/*
 * Shows one election's ballot page, for either the association election (type 0) or the society
 * election (type 1), and lets the user give tickets to one candidate. show() registers with Client
 * and requests the ballot data; handleEvent fills the labels, the countdown and the candidate
 * list. It also sets the seek bar's maximum to the user's ticket count. The input field, the seek
 * bar and the +/- buttons keep one ticket amount in step. Voting needs one selected candidate and
 * an amount of at least 1. A successful vote or ticket purchase triggers a fresh ballot request,
 * and close() stops the countdown and unregisters the observer.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ElectInfo;
import com.renronex.imrich.info.association.InstitutePollInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.ElectAdapter;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投票
 */
public class InstitutePollView extends IPopupView implements IObserver
{

    private TextView pollGCoin, pollTicket, pollTime, pollNeedVote;
    private Button btnAddTicket, btnAddSeak, btnSubSeak, btnVote;
    private EditText pollInput;
    private ImRichSeekBar pollSeekbar;
    private ListViewStyle electorList;

    private TabHost _host = null;
    /**
     * Posts the once-a-second countdown ticks; close() and setVoteTime() remove pending ticks
     * through this same handler.
     */
    private Handler timeHandler = new Handler();
    private ElectAdapter electAdapter = null;

    private int type;// 0: AssociationUI 选举，1: BuildSocietyUI 选举
    /**
     * Remaining time of the countdown, written by setVoteTime and decremented by runnable; only
     * non-negative values are ever shown.
     */
    private int _sec, _min, _hour;

    // 倒计时
    protected Runnable runnable = new Runnable()
    {

        @Override
        public void run()
        {
            // Borrows from the next unit when one runs out: 01:00:00 becomes 00:59:59. At 00:00:00
            // all three go negative, so the tick returns without redrawing or rescheduling, and
            // the label stays at 00:00:00.
            _sec--;
            if (_sec < 0)
            {
                _min--;
                _sec = 59;
                if (_min < 0)
                {
                    _hour--;
                    _min = 59;
                    if (_hour < 0)
                    {
                        return;
                    }
                }
            }
            pollTime.setText(String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));

            // Reschedules itself, so the tick keeps going until the time runs out or
            // close()/setVoteTime() removes it.
            timeHandler.postDelayed(this, 1000);
        }
    };

    // 选举名单点击事件
    private android.widget.AdapterView.OnItemClickListener pollElectorClicked = new android.widget.AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            ArrayList<ElectInfo> data = electAdapter.getData();
            ElectInfo itemInfo = data.get(position);
            // Single selection: choosing an unselected candidate clears every other flag and
            // enables voting. Tapping the selected one unselects it and disables voting, so the
            // vote button is enabled only while a candidate is marked.
            if (!itemInfo.isFalg())
            {
                for (int i = 0; i < data.size(); i++)
                {
                    if (data.get(i).isFalg())
                    {
                        data.get(i).setFalg(false);
                    }
                }
                itemInfo.setFalg(true);
                setVoteEnable(true);
            }
            else
            {
                itemInfo.setFalg(false);
                setVoteEnable(false);
            }

            // Redraws the rows so the flag change shows.
            electAdapter.notifyDataSetChanged();
        }
    };

    // 输入框内容变化监听
    private TextWatcher pollInputWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Empty text is replaced with "0", which runs this watcher again with "0"; the field
            // therefore holds a number when onClick parses it.
            if (s != null && s.toString().trim().length() > 0)
            {
                int process = Integer.parseInt(s.toString().trim());
                // Caps the typed amount at the seek bar's maximum, which is the ticket count:
                // typing 50 with 30 tickets gives process 30. Clearing s runs this watcher again
                // with empty text, which appends "0" before the capped value goes to the seek bar.
                if (process > pollSeekbar.getMax())
                {
                    process = pollSeekbar.getMax();
                    s.clear();
                }
                // Moves the cursor to the end after the text was rewritten.
                pollInput.setSelection(s.toString().trim().length());
                pollSeekbar.setProgress(process);
            }
            else
            {
                s.append("0");
            }
        }
    };

    // 进度条拖动监听
    private ImRichSeekBar.OnSeekBarChangeListener pollSeekBarListener = new ImRichSeekBar.OnSeekBarChangeListener()
    {

        @Override
        public void onStopTrackingTouch(ImRichSeekBar seekBar)
        {

        }

        @Override
        public void onStartTrackingTouch(ImRichSeekBar seekBar)
        {

        }

        @Override
        public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser)
        {
            // Writes seek bar moves into the field, whose watcher then sets the progress back;
            // this is how the two controls stay in step.
            pollInput.setText(String.valueOf(process));
        }
    };

    // 点击事件
    private View.OnClickListener pollViewClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View btn)
        {
            // Every button parses the current amount first; the watcher keeps the field numeric.
            int input = Integer.parseInt(pollInput.getText().toString().trim());

            if (btn.equals(btnAddSeak))
            {
                // The +/- buttons step by one within 0..max and only rewrite the text; the watcher
                // carries the value to the seek bar.
                if (input < pollSeekbar.getMax())
                {
                    pollInput.setText(String.valueOf(input + 1));
                }
            }
            else if (btn.equals(btnSubSeak))
            {
                if (input > 0)
                {
                    pollInput.setText(String.valueOf(input - 1));
                }
            }
            else if (btn.equals(btnAddTicket))
            {
                // Opens the ticket-buying popup under window id 4872 and passes the election type;
                // handleEvent closes this same id after a 941/1290 response.
                PopupViewMgr.getInstance().popupView(4872, InstituteBuyTicket.class, type, Global.screenWidth, Global.screenHeight, -1, true, true, false);
            }
            else if (btn.equals(btnVote))
            {
                // Rejects an amount below 1 before building the request.
                if (TextUtils.isEmpty(pollInput.getText()) || input < 1)
                {
                    PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_vote_fail), 2);
                    return;
                }
                HashMap<String, Object> argVote = new HashMap<String, Object>();
                argVote.put("IsShowMsg", 0);
                argVote.put("Ticket", input);
                ArrayList<ElectInfo> data = electAdapter.getData();
                // Sends the UserId of the first flagged candidate. The click listener allows at
                // most one flag, and the button is disabled while none is set.
                for (int i = 0; i < data.size(); i++)
                {
                    if (data.get(i).isFalg())
                    {
                        argVote.put("UserId", data.get(i).getUserId());
                        break;
                    }
                }
                // Request ids 939 and 1288 match the vote-success cases in handleEvent.
                if (type == 0)
                {
                    Client.getInstance().sendRequestWithWaiting(939, "AssociationUI.GetElectionTicketEXE", argVote);
                }
                else
                {
                    Client.getInstance().sendRequestWithWaiting(1288, "BuildSocietyUI.GetElectionTicketEXE", argVote);
                }

            }
        }
    };

    @Override
    public View getView()
    {
        return _host;
    }

    @Override
    public void init(Context context, int w, int h)
    {
        // Inflates the page, binds the widgets and wires every listener. The view is then wrapped
        // in a single-tab host, which is what getView returns.
        View _view = LayoutInflater.from(context).inflate(R.layout.institute_elect, null);
        pollGCoin = (TextView) _view.findViewById(R.id.institute_g_return);
        pollTicket = (TextView) _view.findViewById(R.id.institute_txt_ticket);
        pollTime = (TextView) _view.findViewById(R.id.institute_poll_count_down);
        pollNeedVote = (TextView) _view.findViewById(R.id.institute_poll_need_vote);
        btnAddTicket = (Button) _view.findViewById(R.id.institute_add_ticket);
        btnAddSeak = (Button) _view.findViewById(R.id.institute_btn_add);
        btnSubSeak = (Button) _view.findViewById(R.id.institute_btn_subtract);
        btnVote = (Button) _view.findViewById(R.id.institute_btn_vote);
        pollInput = (EditText) _view.findViewById(R.id.institute_poll_edittext);
        pollSeekbar = (ImRichSeekBar) _view.findViewById(R.id.institute_poll_seekbar);
        electorList = (ListViewStyle) _view.findViewById(R.id.institute_poll_list);
        electorList.setTitle(context.getResources().getIntArray(R.array.myElect_myElectlist_lvfs_title_allot), context.getResources().getStringArray(R.array.myElect_ElectPubliclist_lvfs_title_names));
        electAdapter = new ElectAdapter(context);
        electorList.getContentListView().setAdapter(electAdapter);

        electorList.getContentListView().setOnItemClickListener(pollElectorClicked);
        btnVote.setOnClickListener(pollViewClickListener);
        btnSubSeak.setOnClickListener(pollViewClickListener);
        btnAddSeak.setOnClickListener(pollViewClickListener);
        btnAddTicket.setOnClickListener(pollViewClickListener);
        pollSeekbar.setOnSeekBarChangeListener(pollSeekBarListener);
        pollInput.addTextChangedListener(pollInputWatcher);

        setTab(context, _view);
    }

    private void setTab(Context context, View view)
    {
        _host = new TabHostFixedStyle(context);
        _host.setup();

        _host.getTabContentView().addView(view);

        String tabContent = context.getResources().getString(R.string.institute_elect_ticket);
        // A single tab whose content is the institute_elect_ll layout inside the inflated view.
        _host.addTab(_host.newTabSpec(tabContent).setIndicator(TabHostFixedStyle.createTabBtn(context, tabContent)).setContent(R.id.institute_elect_ll));
    }

    @Override
    public void show()
    {
        // getData() must be a map with an Integer "type"; the same map is sent unchanged as the
        // request arguments.
        HashMap<?, ?> map = (HashMap<?, ?>) getData();
        type = (Integer) map.get("type");
        // Resets the amount before new data arrives; the watcher moves the seek bar to 0.
        pollInput.setText("0");
        int tag = 938;
        String sid = "AssociationUI.GetElectionTicketUI";
        // Type 1 switches to the society request pair (1287) and shows the row with the
        // needed-vote count. Any other type keeps the association pair (938).
        if (type == 1)
        {
            tag = 1287;
            sid = "BuildSocietyUI.GetElectionTicketUI";
            ((View) pollNeedVote.getParent()).setVisibility(View.VISIBLE);
        }
        // Registers before sending, so the response reaches handleEvent.
        Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequestWithWaiting(tag, sid, map);
    }

    @Override
    public void close()
    {
        // Stops the countdown so no tick writes to the label after the popup closes.
        if (timeHandler != null)
        {
            timeHandler.removeCallbacks(runnable);
        }
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData)
    {
        switch (iEvent)
        {
            case 938:
            case 1287:
                InstitutePollInfo ipi = (InstitutePollInfo) aData;
                // Restarts the countdown from the server's remaining seconds.
                setVoteTime(ipi.LastTime);

                pollTicket.setText(ipi.CountTicket);
                pollGCoin.setText(ipi.Vote);

                // The seek bar's maximum is read back from the ticket label, so CountTicket must
                // be numeric text.
                pollSeekbar.setMax(Integer.parseInt(pollTicket.getText().toString()));
                if (type == 1)
                {
                    pollNeedVote.setText(ipi.NeedVote);
                }

                // Rebuilds the candidate list from the response; ACoin and VoteNum are read per
                // election type.
                ArrayList<ElectInfo> data = new ArrayList<ElectInfo>();
                ElectInfo ei = null;
                for (int i = 0; i < ipi.UserList.length; i++)
                {
                    ei = new ElectInfo();
                    ei.setImgPath(ipi.UserList[i].getPhoto());
                    ei.setName(ipi.UserList[i].getNickName());
                    ei.setAttr(ipi.UserList[i].getClubName());
                    ei.setMoney(ipi.UserList[i].getACoin(type));
                    ei.setTicket(ipi.UserList[i].getVoteNum(type));
                    ei.setUserId(ipi.UserList[i].getUserId());
                    data.add(ei);
                }
                electAdapter.setData(data);
                // The list is rebuilt from new objects, so voting is disabled unless the rebuilt
                // list already carries a selection.
                boolean unSelected = true;
                for (int i = 0; i < data.size(); i++)
                {
                    if (data.get(i).isFalg())
                    {
                        unSelected = false;
                        break;
                    }
                }
                if (unSelected)
                {
                    setVoteEnable(false);
                }

                break;

            case 939:
            case 1288:
                // Vote succeeded: resets the amount and re-requests the ballot page. It also
                // requests the election overview without waiting; this class has no case for 930
                // or 1283.
                pollInput.setText("0");
                PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_vote_succeed), 1);
                if (type == 0)
                {
                    Client.getInstance().sendRequestWithWaiting(938, "AssociationUI.GetElectionTicketUI", getData());
                    Client.getInstance().sendRequest(930, "AssociationUI.GetElectionUI", getData());
                }
                else
                {
                    Client.getInstance().sendRequestWithWaiting(1287, "BuildSocietyUI.GetElectionTicketUI", getData());
                    Client.getInstance().sendRequest(1283, "BuildSocietyUI.GetChairmanElectionUI", getData());
                }
                break;
            case 941:
            case 1290:
                pollInput.setText("0");
                // Closes the ticket popup opened with id 4872 and reloads the ballot page so the
                // new ticket count and seek bar maximum show.
                PopupViewMgr.getInstance().closeWindowById(4872);
                PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_ballot_succeed), 1);
                if (type == 0)
                {
                    Client.getInstance().sendRequestWithWaiting(938, "AssociationUI.GetElectionTicketUI", getData());
                }
                else
                {
                    Client.getInstance().sendRequestWithWaiting(1287, "BuildSocietyUI.GetElectionTicketUI", getData());
                }
                break;
        }
    }

    @Override
    public void onToolBtnClick(int btnId)
    {
        // Opens help page 46 for association elections and 56 for society elections; btnId is not
        // used.
        String helpID = null;
        if (type == 0)
            helpID = "46";
        else
            helpID = "56";
        PopupViewMgr.getInstance().popupView(2451, HelpView.class, helpID, Global.screenWidth, Global.screenHeight, 0, true, true, false);
    }

    private void setVoteEnable(boolean able)
    {
        // Acts only when the state changes, so repeated calls do not rebuild the icon.
        if (btnVote.isEnabled() != able)
        {
            Drawable leftDra = ResMgr.getInstance().getDrawableById(R.drawable.institute_vote, 0, 0);
            int bW = leftDra.getIntrinsicWidth();
            int bH = leftDra.getIntrinsicHeight();
            // The disabled look uses a gray copy of the icon's bitmap. This casts the resource
            // drawable to BitmapDrawable, and the bounds come from the original's intrinsic size
            // so both icons match.
            if (!able)
                leftDra = new BitmapDrawable(BitmapUtil.getGrayBitmap(((BitmapDrawable) leftDra).getBitmap()));
            leftDra.setBounds(0, 0, bW, bH);
            btnVote.setCompoundDrawables(leftDra, null, null, null);
            btnVote.setEnabled(able);
        }
    }

    private void setVoteTime(int secondTotal)
    {
        // Removes any pending tick first so two countdowns never run at once.
        timeHandler.removeCallbacks(runnable);
        if (secondTotal < 1)
            _sec = _min = _hour = 0;
        else
        {
            // Splits total seconds: 3725 gives 1 h, 125 % 3600 / 60 = 2 min and 5 s, shown as
            // 01:02:05. A total below 1 shows 00:00:00 and starts no tick.
            _hour = secondTotal / 3600;
            _min = secondTotal % 3600 / 60;
            _sec = secondTotal % 60;
            timeHandler.postDelayed(runnable, 1000);
        }
        pollTime.setText(String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
    }
}
