// Stand-in for TUIKit (TUICore / TUIChat / TUIConversation, com.tencent.qcloud), which no registry
// here serves: login kept in memory, a plain chat screen and conversation list built in code.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.List;

/** The list of chats with messages (latest first, name and last message); a click opens the chat. */
public class TUIConversationFragment extends Fragment {
    private final List<TUIC2CChatActivity.Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public TUIConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setTag("conversation_list");
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(conversations.get(position));
            }
        });
        return list;
    }

    /**
     * The rows are rebuilt from the in-memory conversations only when the fragment resumes, so a
     * message stored while this list is on screen shows up after the next resume. The library's
     * fragment instead follows conversation changes from the IM SDK as they arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(TUIC2CChatActivity.getConversations());
        List<String> rows = new ArrayList<>();
        for (TUIC2CChatActivity.Conversation conversation : conversations) {
            String name = TextUtils.isEmpty(conversation.chatName) ? conversation.chatId : conversation.chatName;
            rows.add(name + "\n" + conversation.messages.get(conversation.messages.size() - 1));
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    private void openChat(TUIC2CChatActivity.Conversation conversation) {
        Intent intent = new Intent(requireActivity(), TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", conversation.chatId);
        intent.putExtra("chatName", conversation.chatName);
        intent.putExtra("isTopChat", false);
        intent.putExtra("faceUrl", conversation.faceUrl);
        startActivity(intent);
    }
}
