/*
 * Shows the signed-in user's message thread and lets them send, edit and delete their own
 * messages. onResume reads the user id from MyApplication and loads the list with request(), which
 * also runs on pull-to-refresh, on the retry button and after every send, edit or delete that
 * succeeds. The adapter is built on the same messagesList instance that request() fills. The send
 * button reads the shared isUpdateMessage and messageId fields, which the item dialog sets, to
 * choose between sendMessage() and updateMesage(). All network calls go through Retrofit with
 * Gson, and every outcome is shown in the list, the failed or empty views, or a Snackbar.
 */
package com.application.zonacinematime.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PinkiePie;
import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterMessages;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.Messages;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.model.Value;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessagesActivity extends AppCompatActivity implements View.OnClickListener, AdapterMessages.OnItemClickListener {

    private AdapterMessages adapterMessages;
    /**
     * Only the latest list fetch is held here, so that onDestroy can cancel it; send, update and
     * delete keep their calls in locals.
     */
    private Call<Messages> call;

    @BindView(R.id.linerBlockComment)
    LinearLayout linerBlockComment;
    @BindView(R.id.recyclerViewMessage)
    RecyclerView recyclerViewMessages;
    @BindView(R.id.swipe_refresh_layout_mesage)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyt_parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayoutAd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewNoMessage)
    TextView textView;
    @BindView(R.id.editMessageText)
    EditText editTextMessage;
    @BindView(R.id.imageSendMessage)
    ImageView imageSendTextMessage;
    @BindView(R.id.imageDelTextMessage)
    ImageView imageDelTextMessage;
    @BindView(android.R.id.content)
    View parenView;

    /**
     * userId is read again on every onResume; messageId is set only by the edit action in the item
     * dialog and is never cleared.
     */
    private String userId,messageId;
    private List<Message> messagesList = new ArrayList<>();
    /**
     * Edit-mode flag: set by the dialog's edit action and cleared after an update is sent, or when
     * no messageId exists.
     */
    private boolean isUpdateMessage;

    MyApplication myApplication;

    /**
     * Runs every time the screen comes to the foreground, so the list is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        myApplication = MyApplication.getInstance();

        userId=myApplication.getUserId_2();

        // The input block is shown and the list fetched only when the user is logged in and the id
        // is non-null and non-empty; otherwise only the text view is shown.
        if (myApplication.getIsLogin()!=false && userId!= null && !userId.equals("")){
            request(userId);
            textView.setVisibility(View.GONE);
            linerBlockComment.setVisibility(View.VISIBLE);
        }
        else {
            linerBlockComment.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        ButterKnife.bind(this);

        setupToolbar();

        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);

        recyclerViewMessages.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMessages.setHasFixedSize(true);

        // The adapter is given the same list instance that request() appends to.
        adapterMessages = new AdapterMessages(this, messagesList);
        recyclerViewMessages.setAdapter(adapterMessages);

        //init banner
        PinkiePie.DianePie();

        imageSendTextMessage.setOnClickListener(this);
        imageDelTextMessage.setOnClickListener(this);


        // Pull-to-refresh uses the userId from the last onResume; request() resets the adapter
        // again itself.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapterMessages.resetListData();
                request(userId);
            }
        });

        // The delete icon is shown only while the field holds text. beforeTextChanged sees the old
        // text and onTextChanged the new one, so the last call wins: deleting the only character
        // "a" makes it visible, then gone.
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().length() == 0) {
                    imageDelTextMessage.setVisibility(View.GONE);
                } else {
                    imageDelTextMessage.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() == 0) {
                    imageDelTextMessage.setVisibility(View.GONE);
                } else {

                    imageDelTextMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Taps on list items reach onItemClick, which opens the edit/delete dialog.
        adapterMessages.setOnItemClickListener(this);
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_message));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeProgress(false);
        // Cancelling makes the fetch's onFailure see isCanceled(), so no failed view is shown
        // after the screen is gone.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Clears the adapter, the failed view and the empty view, then starts the spinner before the
     * async fetch, so old items and old error states never show next to the new result. A new
     * Retrofit instance is built on each call, and Retrofit delivers the callbacks on the main
     * thread.
     */
    private void request(String id) {
        adapterMessages.resetListData();
        showFailedView(false, "");

        swipeProgress(true);

        showNoItemView(false);

        call = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(Api.class)
                .getMessages(id);
        call.enqueue(new Callback<Messages>() {
            @Override
            public void onResponse(Call<Messages> call, Response<Messages> response) {

                Messages resp = response.body();
                // A null body (for example an HTTP error) or any status other than "ok" goes to
                // the failure path.
                if (resp != null && resp.getStatus().equals("ok")) {

                    // The server's count is stored in a static field of Constants, where other
                    // screens can read it.
                    Constants.countMessage=resp.getCount();
                    swipeProgress(false);
                    // An empty server list leaves messagesList at size 0, so the empty view is
                    // shown instead of a blank list.
                    messagesList.addAll(resp.getMessages());
                    adapterMessages.setListData(messagesList);
                    if (messagesList.size() == 0) {
                        showNoItemView(true);
                    }

                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<Messages> call, Throwable t) {
                // A cancelled call ends silently; any other network error shows the failed view.
                if (!call.isCanceled()) onFailRequest();
            }

        });
    }

    /**
     * Stops the spinner and shows the failed view. The text is one of two strings, chosen by
     * NetworkCheck.isConnect.
     */
    private void onFailRequest() {

        swipeProgress(false);
        if (NetworkCheck.isConnect(this)) {
            showFailedView(true, getString(R.string.msg_no_network));
        } else {
            showFailedView(true, getString(R.string.msg_offline));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imageSendMessage:
                // Validation order: an empty field gets one Snackbar and text shorter than 3
                // characters gets another. For example "hi" (length 2) is rejected and "hey" is
                // sent. The length counts UTF-16 chars.
                if (editTextMessage.getText().toString().equals("")) {
                    Snackbar.make(parenView, "Сообщение не может быть пустым", Snackbar.LENGTH_SHORT).show();

                }else if (editTextMessage.getText().toString().length()<3) {
                    Snackbar.make(parenView, "Сообщение должно быть не менее 3 символов", Snackbar.LENGTH_SHORT).show();

                } else {
                    // Without a stored id there is nothing to update, so the press always sends a
                    // new message.
                    if (messageId == null) {
                        isUpdateMessage = false;
                    }
                    if (isUpdateMessage) {
                        updateMesage(messageId,editTextMessage.getText().toString());
                        // leave edit mode so the next message is sent as a new one
                        isUpdateMessage = false;
                    }else {
                        sendMessage();
                    }
                    // sendMessage and updateMesage read the text when they build their call, so
                    // the field can be cleared here, before any response comes back.
                    hideKeyboard();
                    editTextMessage.setText(null);
                }
                break;
            case R.id.imageDelTextMessage:
                editTextMessage.setText(null);
                imageDelTextMessage.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Posts a new message with the device-local timestamp in "yyyy-MM-dd HH:mm:ss" form. On
     * success the field is cleared and the list is reloaded.
     */
    private void sendMessage() {

        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Api service = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Call<Value> call = service.sendMessage(userId,
                editTextMessage.getText().toString(), dateStr);

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {

                // The server replies with a value, and only "1" counts as success; a missing body
                // becomes null and is treated as failure.
                String value = response.body() != null ? response.body().getValue() : null;

                // the result is shown after a short delay
                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        // Runs 1000 ms after the response. The success branch clears the field
                        // once more and fetches the list again.
                        if ("1".equals(value)) {
                            Snackbar.make(parenView, "Сообщение отправлено", Snackbar.LENGTH_SHORT).show();
                            editTextMessage.setText(null);
                            request(userId);

                        } else {
                            Snackbar.make(parenView, "Сообщение не удалось отправить", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Reached on a network or conversion error, not on a reply that reports failure.
                Snackbar.make(parenView, "Ошибка отправки сообщения", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the edited text for an existing id. The arguments are passed as id, date, text, which
     * is the order Api.updateMessage takes, unlike sendMessage.
     */
    private void updateMesage(String messageId, String messageText) {

        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Api service = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Call<Value> call = service.updateMessage(messageId,dateStr,messageText);

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {

                String value = response.body() != null ? response.body().getValue() : null;

                // "1" means the edit was accepted, so the list is reloaded to show the new text.
                if ("1".equals(value)) {
                    Snackbar.make(parenView, "Ваше сообщение отредактировано", Snackbar.LENGTH_SHORT).show();
                    request(userId);
                } else {
                    Snackbar.make(parenView, "Ваше сообщение  не отредактировано", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Возникла ошибка редактирования сообщения", Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Deletes by server id; the dialog's delete action is the only caller. A "1" reply reloads the
     * list.
     */
    private void deleteMessage(String messageId) {

        Api service = new Retrofit.Builder()
                .baseUrl(Constants.adminUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Call<Value> call = service.deleteMessage(messageId);

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {

                String value = response.body() != null ? response.body().getValue() : null;

                if ("1".equals(value)) {
                    Snackbar.make(parenView, "Ваше сообщение удалено", Snackbar.LENGTH_SHORT).show();
                    request(userId);
                } else {
                    Snackbar.make(parenView, "Ваше сообщение не удалено", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parenView, "Возникла ошибка удаления сообщения", Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Looks up the failed layout on each call and swaps it with the list. Each call sets a new
     * retry listener, which replaces the old one and refetches with the current userId.
     */
    private void showFailedView(boolean show, String message) {

        View lyt_failed = findViewById(R.id.lyt_failed_category);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerViewMessages.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMessages.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(userId);
            }
        });

    }

    /**
     * Showing the empty view makes the list INVISIBLE rather than GONE, so the list keeps its
     * layout space.
     */
    private void showNoItemView(boolean show) {

        View lyt_no_item = findViewById(R.id.lyt_no_item_category);
        ((TextView) findViewById(R.id.txt_no_comment)).setText(R.string.msg_no_message);
        if (show) {
            recyclerViewMessages.setVisibility(View.INVISIBLE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMessages.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding takes effect at once. Showing is posted to the view's queue, so it runs only after
     * the current UI work is done.
     */
    private void swipeProgress(final boolean show) {

        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }

    /**
     * Only items whose role is "user" open the dialog; taps on any other role are ignored. The
     * dialog layout is inflated without a parent, and AlertDialog provides its container.
     */
    @Override
    public void onItemClick(View view, Message message, int position, Context context) {
        if (message.getRole().equals("user")){
            View view_content = LayoutInflater.from(context).inflate(R.layout.custom_dialog_edit, null);
            MaterialRippleLayout menuEdit = view_content.findViewById(R.id.menu_edit);
            MaterialRippleLayout menuDeleted = view_content.findViewById(R.id.menu_delete);

            final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view_content).show();

            menuEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog.dismiss();

                    // Puts the screen into edit mode: the stored messageId and flag make the next
                    // valid send press call updateMesage instead of sendMessage.
                    isUpdateMessage=true;
                    editTextMessage.setFocusableInTouchMode(true);
                    editTextMessage.requestFocus();
                    editTextMessage.setText(message.getMessage_text());
                    messageId = message.getMessageId();
                }
            });

            menuDeleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    deleteMessage(message.getMessageId());
                }
            });
        }
    }
}
