package com.cybetec.client.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.NewClass.ExtraAccount;
import com.cybetec.client.R;

import java.util.List;

/**
 * Linked accounts: the outside accounts (Google, Facebook, Twitter, GitHub) linked to the
 * signed-in user, as the login gave them. While there are none, the settings banner says the
 * accounts are not linked yet.
 */
public class UserWebConfigFragment extends Fragment {
    public static final String TAG = "UserWebConfigFragment";

    Context context;
    RecyclerView recyclerView;

    public UserWebConfigFragment() {
    }

    public static UserWebConfigFragment newInstance() {
        UserWebConfigFragment fragment = new UserWebConfigFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_web_config, container, false);
        context = getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.account_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AccountAdapter(Cfg.getUser().getExtraAccounts()));

        SettingsActivity.setInfo(R.string.account_merge_error);
        return view;
    }

    public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {
        private final List<ExtraAccount> mValues;

        public AccountAdapter(List<ExtraAccount> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ExtraAccount data = mValues.get(position);
            String type = "";
            if (data.getType().equals("go")) {
                type = context.getString(R.string.google);
            } else if (data.getType().equals("fb")) {
                type = context.getString(R.string.facebook);
            } else if (data.getType().equals("tw")) {
                type = context.getString(R.string.twitter);
            } else if (data.getType().equals("gh")) {
                type = context.getString(R.string.github);
            }
            holder.title.setText(type);
            holder.text.setText(data.getMail());
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView title;
            public final TextView text;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                title = (TextView) view.findViewById(R.id.line_title);
                text = (TextView) view.findViewById(R.id.line_text);
            }
        }
    }
}
