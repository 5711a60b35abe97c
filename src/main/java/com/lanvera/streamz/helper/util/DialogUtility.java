/*
 * Builds modal dialogs from custom layouts for a sign-in prompt, a logout confirmation and a
 * playlist picker, using TextViews as buttons. Each dialog is created and shown first, and its
 * click handlers then dismiss it before acting: they start SocialSignInActivity, call
 * SettingViewModel.logOut, or send playlist requests through PlayListViewModel. The picker hands
 * off to a private second dialog for naming a new playlist. That dialog reads the user id and
 * token from SharedPref itself rather than taking them as arguments.
 */
package com.lanvera.streamz.helper.util;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvera.ext.strom.application.ui.base.ItemClickListener;
import com.lanvera.ext.strom.application.ui.widget.BaseRecyclerView;
import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.R;
import com.lanvera.streamz.helper.data.AppConstants;
import com.lanvera.streamz.helper.data.model.CategoryModel;
import com.lanvera.streamz.ui.category.MyPlaylistAdapter;
import com.lanvera.streamz.ui.playlist.PlayListViewModel;
import com.lanvera.streamz.ui.setting.SettingViewModel;
import com.lanvera.streamz.ui.socialsignin.SocialSignInActivity;

import java.util.List;

public class DialogUtility {


    /**
     * Shows the message in the view with id text_delete_message. OK closes the dialog and opens
     * SocialSignInActivity, while Cancel only closes it.
     */
    public static void showSignInAlertDialog(AppCompatActivity context, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent because AlertDialog supplies its own container, so layout
        // params set on the layout's root are not applied.
        View view = inflater.inflate(R.layout.dialog_sign_in, null);

        TextView cancel = view.findViewById(R.id.text_view_cancel);
        TextView ok = view.findViewById(R.id.text_view_ok);

        TextView textPlayListMessage = view.findViewById(R.id.text_delete_message);
        textPlayListMessage.setText(message);

        builder.setView(view);
        // Cancelable, so back or a tap outside closes the dialog without running either handler.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        cancel.setOnClickListener(v ->
                dialog.dismiss()
        );
        // Dismisses first so the dialog is not left open behind the sign-in screen.
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(context, SocialSignInActivity.class);
            context.startActivity(intent);

        });

    }

    public static void showLogoutAlertDialog(AppCompatActivity activity, SettingViewModel mViewModel) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_logout, null);

        TextView cancel = view.findViewById(R.id.text_view_cancel);
        TextView ok = view.findViewById(R.id.text_view_ok);

        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        cancel.setOnClickListener(v ->
                dialog.dismiss()
        );
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // The login type is read from SharedPref when OK is tapped, not when the dialog opens,
            // and is passed to logOut with the activity.
            String userLoginType = SharedPref.getSharedPref(activity).read(AppConstants.PreferenceKey.USER_TYPE);
            mViewModel.logOut(activity, userLoginType);

        });

    }


    /**
     * userID is turned into text with userID + "" before it is sent, so 15 becomes "15". A null
     * myPlayLists leaves the list empty, so only Cancel and create-new do anything.
     */
    public static void showMyPlayListAlertDialog(AppCompatActivity activity, List<CategoryModel> myPlayLists,
                                                 PlayListViewModel mViewModel, String trackID, int userID, String userToken) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_my_playlist, null);

        TextView cancel = view.findViewById(R.id.text_cancel);
        BaseRecyclerView recyclerView = view.findViewById(R.id.recycler_my_playlist);
        TextView createNewPlayList = view.findViewById(R.id.text_create_new_playlist);

        MyPlaylistAdapter playlistAdapter = new MyPlaylistAdapter();
        recyclerView.setAdapter(playlistAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter is new here, so clear only makes sure the list starts empty before
        // myPlayLists is added.
        playlistAdapter.clear();
        if (myPlayLists != null) {
            playlistAdapter.addItems(myPlayLists);
        }

        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Tapping a row sends the add-song request with trackID and the chosen playlist's id, then
        // closes the picker.
        playlistAdapter.setItemClickListener(new ItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(View view, CategoryModel item) {
                mViewModel.getSingleSongAddToPlayList(userToken, trackID, item.id, userID + "");
                dialog.dismiss();
            }
        });


        cancel.setOnClickListener(v ->
                dialog.dismiss()
        );

        // Closes the picker and opens the create dialog with an empty playlist id; trackID is not
        // passed on to it.
        createNewPlayList.setOnClickListener(v -> {
            dialog.dismiss();
            showCreateNewDialogBox(activity, mViewModel, "");
        });
    }

    /**
     * Asks for a playlist name and, on Save, sends it with playListId through addNewPlayList.
     */
    private static void showCreateNewDialogBox(AppCompatActivity context, PlayListViewModel viewModel, String playListId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_create_playlist, null);

        TextInputEditText editText_playList = view.findViewById(R.id.text_input_edit_text_playlist_name);
        TextView cancel_button = view.findViewById(R.id.text_cancel);
        TextView save_button = view.findViewById(R.id.text_save);

        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        cancel_button.setOnClickListener(v ->
                dialog.dismiss()
        );

        // The dialog closes before the name is checked, so a blank or whitespace-only name, which
        // trims to empty, closes it without sending anything.
        save_button.setOnClickListener(v -> {
            dialog.dismiss();
            String text = editText_playList.getText().toString().trim();
            if (!text.isEmpty()) {
                // The user id and token are read from SharedPref when Save is tapped. The id is
                // stored as an int and sent as text, so 15 becomes "15".
                int userID = SharedPref.getSharedPref(context).readInt(AppConstants.PreferenceKey.USER_ID);
                String userToken = SharedPref.getSharedPref(context).read(AppConstants.PreferenceKey.USER_TOKEN);
                viewModel.addNewPlayList(userToken, text, playListId, "" + userID);
            }

        });

    }


}
