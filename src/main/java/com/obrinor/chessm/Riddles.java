/*
 * Shows the chess riddle list split into easy, medium and hard levels. onCreate starts one
 * ParseRiddles task per level to read that level's XML resource, waits for all three results, and
 * hands them to ManagerRiddles and ManagerTaskBuy. updateState then pulls the lists back from
 * ManagerRiddles and builds a Rank over them. loadSetting prints the per-level win counts.
 * currentLevel picks the list to show from the letter saved under "current" in the "currentLevel"
 * preferences. The level buttons swap the adapter and save the choice, and tapping a row's play
 * button or solved marker opens Rebus with that riddle.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinor.chessm.model.ManagerRiddles;
import com.obrinor.chessm.model.ManagerTaskBuy;
import com.obrinor.chessm.model.Rank;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Riddles extends Activity implements View.OnClickListener {
	/**
	 * These names are passed to ParseRiddles, whose getParser switches on these exact strings to
	 * choose the XML resource and the level letter.
	 */
	public static final String EASY_RIDDLES = "EasyRiddles";
	public static final String MEDIUM_RIDDLES = "MediumRiddles";
	public static final String HARD_RIDDLES = "HardRiddles";

	private ManagerRiddles managerRiddles;
	private ManagerTaskBuy managerTaskBuy;

	private ArrayList<RiddleData> listEasy = new ArrayList<RiddleData>();
	private ArrayList<RiddleData> listMedium = new ArrayList<RiddleData>();
	private ArrayList<RiddleData> listHard = new ArrayList<RiddleData>();
	private ArrayList<RiddleData> currentRiddle;
	private ListView lv_list;
	private RiddleAdapter adapter;
	private Button btn_hard, btn_easy, btn_medium, btn_buy;
	private TextView tv_hard_game_stat, tv_easy_game_stat,
			tv_medium_game_stat;
	/**
	 * Set once in onCreate and read by the adapter for every row title.
	 */
	private int color;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
    /**
     * Rebuilt by each updateState call; loadSetting reads its win counts from it.
     */
    private Rank rank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_riddles);

		managerRiddles = new ManagerRiddles(this);
		managerTaskBuy = new ManagerTaskBuy(this);

		// Each level is parsed on its own background task so the three XML files are read off the
		// UI thread.
		ParseRiddles parseRiddleEasy = new ParseRiddles(EASY_RIDDLES, this);
		parseRiddleEasy.execute();

		ParseRiddles parseRiddleMedium = new ParseRiddles(MEDIUM_RIDDLES, this);
		parseRiddleMedium.execute();

		ParseRiddles parseRiddleHard = new ParseRiddles(HARD_RIDDLES, this);
		parseRiddleHard.execute();

		// get() blocks until each task's doInBackground returns, so the lists are filled before
		// the views below read them. A RuntimeException inside a parse, such as a non-numeric
		// riddle_id, arrives here as ExecutionException, is printed, and the remaining statements
		// in this block are skipped.
		try {
			managerTaskBuy.clearData();
			managerRiddles.setListEasy(parseRiddleEasy.get());
			managerRiddles.setListMedium(parseRiddleMedium.get());
			managerRiddles.setListHard(parseRiddleHard.get());
			managerTaskBuy.addListRiddle(managerRiddles.getAllRiddles());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

        tv_easy_game_stat = (TextView) findViewById(R.id.tv_easy_game_stat);
		tv_hard_game_stat = (TextView) findViewById(R.id.tv_hard_game_stat);
		tv_medium_game_stat = (TextView) findViewById(R.id.tv_medium_game_stat);

		btn_easy = (Button) findViewById(R.id.btn_easy);
		btn_easy.setOnClickListener(this);
		btn_hard = (Button) findViewById(R.id.btn_hard);
		btn_hard.setOnClickListener(this);
		btn_medium = (Button) findViewById(R.id.btn_medium);
		btn_medium.setOnClickListener(this);
        // Medium is lit by default here; currentLevel below replaces this with the saved level
        // when one exists.
        btn_medium.setActivated(true);
		btn_buy = (Button) findViewById(R.id.btn_byu);
		btn_buy.setOnClickListener(this);

		lv_list = (ListView) findViewById(R.id.lv_list_game);
		lv_list.setDivider(getResources().getDrawable(
				android.R.color.transparent));

		lv_list.setDividerHeight(10);

		View header = getLayoutInflater().inflate(R.layout.header, null);
		View footer = getLayoutInflater().inflate(R.layout.footer, null);

		// Header and footer shift ListView positions, but getView still receives adapter
		// positions, so indexing listRiddle stays correct.
		lv_list.addHeaderView(header);
		lv_list.addFooterView(footer);
		color = Color.parseColor("#ff8809");
		sp = getSharedPreferences("currentLevel", MODE_PRIVATE);
		editor = sp.edit();
		// updateState must come first, because loadSetting and currentLevel both read the rank and
		// the lists it refills.
		updateState();
        currentLevel();
		loadSetting();

		ManagerTaskBuy buy = new ManagerTaskBuy(this);
		buy.getListTasksBuy();

		final Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

    public void currentLevel(){
        // An empty string is the default when nothing is saved and shows medium. Any other stored
        // value matches no case and leaves adapter as it was.
        switch (sp.getString("current", "")){
            case "E" : {
                btn_hard.setActivated(false);
                btn_easy.setActivated(true);
                btn_medium.setActivated(false);
                adapter = new RiddleAdapter(Riddles.this, listEasy);
                break;
            }
            case "M" : {
                btn_hard.setActivated(false);
                btn_easy.setActivated(false);
                btn_medium.setActivated(true);
                adapter = new RiddleAdapter(Riddles.this, listMedium);
                break;
            }
            case "H" : {
                btn_hard.setActivated(true);
                btn_easy.setActivated(false);
                btn_medium.setActivated(false);
                adapter = new RiddleAdapter(Riddles.this, listHard);
                break;
            }
            case "" : { // no level saved yet
                btn_hard.setActivated(false);
                btn_easy.setActivated(false);
                btn_medium.setActivated(true);
                adapter = new RiddleAdapter(Riddles.this, listMedium);
                break;
            }
        }
        lv_list.setAdapter(adapter);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate and whenever the activity returns to the front, for
		// example after Rebus, so counts and solved markers are recomputed from fresh state.
		updateState();
		loadSetting();	
		currentLevel();
        lv_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId() ) {
		
		case R.id.btn_easy:{
            btn_hard.setActivated(false);
            btn_easy.setActivated(true);
            btn_medium.setActivated(false);
            adapter = null;
            adapter = new RiddleAdapter(Riddles.this, listEasy);
            // The saved letter is what currentLevel reads on the next resume; commit writes it
            // synchronously before the list is swapped.
            editor.putString("current", "E");
            editor.commit();
            adapter.notifyDataSetChanged();
            lv_list.setAdapter(adapter);
			break;
		}
		case R.id.btn_medium:{
            btn_easy.setActivated(false);
            btn_medium.setActivated(true);
            btn_hard.setActivated(false);
            adapter = null;
            adapter = new RiddleAdapter(Riddles.this, listMedium);
            editor.putString("current", "M");
            editor.commit();
            adapter.notifyDataSetChanged();
            lv_list.setAdapter(adapter);
			break;
		}
		case R.id.btn_hard:{
            btn_easy.setActivated(false);
            btn_medium.setActivated(false);
            btn_hard.setActivated(true);
            adapter = null;
            adapter = new RiddleAdapter(Riddles.this, listHard);
            editor.putString("current", "H");
            editor.commit();
            adapter.notifyDataSetChanged();
            lv_list.setAdapter(adapter);
			break;
		}

		case R.id.btn_byu: {
			Intent intent = new Intent(Riddles.this, Buy.class);
			startActivity(intent);
			break;
		}

		}
	}

	/**
	 * The riddle is sent as an extra keyed by RiddleData's canonical class name, so the receiving
	 * activity must read it with the same key.
	 */
	public void Click(int pos, RiddleData riddle) {
		Intent intent = new Intent(Riddles.this, Rebus.class);
        intent.putExtra(RiddleData.class.getCanonicalName(), riddle);
		startActivity(intent);
	}

	private class RiddleAdapter extends BaseAdapter {

		private Context context;
		private Rank rank;

		RiddleAdapter(Context context, ArrayList<RiddleData> listRiddle) {
			this.listRiddle = listRiddle;
			this.context = context;
            rank = new Rank(context);
		}

		private ArrayList<RiddleData> listRiddle = null;

		/**
		 * Caches the row's child views and is stored as the view's tag, so a recycled row skips
		 * the findViewById lookups.
		 */
		class ViewHolder {
			TextView tv_name_game, tv_name_type;
			Button btn_game;
			ImageView iv_game;

			public ViewHolder(View v) {
				tv_name_game = (TextView) v.findViewById(R.id.tv_name_game);
				tv_name_type = (TextView) v.findViewById(R.id.tv_name_type);
				btn_game = (Button) v.findViewById(R.id.btn_game);
				iv_game = (ImageView) v.findViewById(R.id.iv_game_solved);
			}

		}

		@Override
		public int getCount() {
			return listRiddle.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// A null convertView means the list has no recycled row to offer, so one is inflated
			// and its holder attached; otherwise the holder is taken back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item, null, true);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_name_game.setTextColor(color);
			// The typeface is loaded from the asset on every bind, not cached.
			viewHolder.tv_name_game.setTypeface(Typeface.createFromAsset(
					getAssets(), "minionpro.otf"));

            viewHolder.tv_name_game.setText(listRiddle.get(position).getNameRiddle(context));
            viewHolder.tv_name_type.setText(listRiddle.get(position).getDescriptionGame());

            // solved riddles are dimmed and show the solved marker instead of the play button
            if(rank.werePlaying(listRiddle.get(position))){
                // Equal start and end alpha with fillAfter simply holds the row at that opacity,
                // so 0.45 dims it.
                float alpha = (0.45f);
                AlphaAnimation alphaUp = new AlphaAnimation(alpha, alpha);
                alphaUp.setFillAfter(true);
                convertView.setAnimation(alphaUp);
                viewHolder.iv_game.setVisibility(View.VISIBLE);
                viewHolder.btn_game.setVisibility(View.INVISIBLE);
            }else {
                // The unsolved branch must also reset opacity and visibility, because a recycled
                // row may last have shown a solved riddle.
                float alpha = (1f);
                AlphaAnimation alphaUp = new AlphaAnimation(alpha, alpha);
                alphaUp.setFillAfter(true);
                convertView.setAnimation(alphaUp);
                viewHolder.iv_game.setVisibility(View.INVISIBLE);
                viewHolder.btn_game.setVisibility(View.VISIBLE);
            }

			// The listeners are rebound on every call so that a recycled row's button opens this
			// row's riddle, not the one it showed before.
			viewHolder.btn_game.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click(position, listRiddle.get(position));
				}
			});
			viewHolder.iv_game.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Click(position, listRiddle.get(position));
				}
			});
			return convertView;
		}
	}

	private void updateState() {
		// The adapter built afterwards wraps these lists, so they must be refreshed before
		// currentLevel runs.
		listHard = managerRiddles.getListHard();
		listMedium = managerRiddles.getListMedium();
		listEasy = managerRiddles.getListEasy();
        rank = new Rank(this);
        rank.setCountRiddles(listEasy);
        rank.setCountRiddles(listMedium);
        rank.setCountRiddles(listHard);
	}

	private void loadSetting() {
		// The text is a leading space, the win count, a slash and the list size; for example, 3
		// easy wins out of 20 riddles shows " 3/20".
		tv_easy_game_stat.setText(" "+String.valueOf(rank.getCountWinEasy())
                     +"/"	+ String.valueOf( listEasy.size() ));
		tv_hard_game_stat.setText(" "+ String.valueOf( rank.getCountWinHard() ) 
                    + "/"	+ String.valueOf( listHard.size() ));
		tv_medium_game_stat.setText(" "+ String.valueOf( rank.getCountWinMedium() )
                    + "/" + String.valueOf( listMedium.size() ));
	}

	/**
	 * The level field is filled by getParser and stamped on each finished riddle. Results are
	 * collected through get() in onCreate, not in onPostExecute.
	 */
	private class ParseRiddles extends
			AsyncTask<Void, Void, ArrayList<RiddleData>> {
		private String level;
        private ManagerTaskBuy managerTaskBuy;
		private RiddleData riddleData;
		private ArrayList<RiddleData> listRiddle = new ArrayList<RiddleData>();
		private String nameFile;
		private Context context;

        public ParseRiddles(String nameFile, Context context) {
            this.nameFile = nameFile;
            this.context = context;
            managerTaskBuy = new ManagerTaskBuy(context);
        }

        ParseRiddles() {
            this(null, null);
        }

        @Override
		protected ArrayList<RiddleData> doInBackground(Void... params) {
			return ParseFile();
		}

		// reads plist-style <key>/<value> pairs; each closing <dict> ends one riddle
		private ArrayList<RiddleData> ParseFile() {
			XmlResourceParser parser = null;
			try {

                parser = getParser(nameFile);
				riddleData = new RiddleData();
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						if (parser.getName().equals("key")) {
							// From the key's START_TAG, one next() reaches the key's text. Three
							// more step past the key's END_TAG and the value element's start tag
							// onto the value text, so each key must be followed directly by
							// exactly those events.
							parser.next();
							String tag = parser.getText();
							parser.next();
							parser.next();
							parser.next();
							// Keys not listed here are ignored. riddle_id goes through
							// Integer.parseInt, whose NumberFormatException is not caught in this
							// method.
							switch (tag) {
							case "riddle_id": {
								riddleData.setRiddleId(Integer.parseInt(parser
										.getText()));
								break;
							}
							case "type_riddle": {
								riddleData.setTypeRiddle(parser.getText());
                                // The type_riddle value feeds both the riddle type and, through
                                // the context, its description text.
                                riddleData.setDescriptionGame(parser.getText(),
                                        context);
								break;
							}
							case "movement_info": {
								riddleData.setMovementInfo(parser.getText());
								break;
							}
							case "pack_id": {
								riddleData.setPackId(parser.getText());
								break;
							}
							case "first_Moves": {
								riddleData.setFirstMoves(parser.getText());
								break;
							}
							case "movement": {
								riddleData.setMovement(parser.getText());
								break;
							}
							case "ranking_white": {
								riddleData.setRankingWhite(parser.getText());
								break;
							}
							case "ranking_black": {
								riddleData.setRankingBlack(parser.getText());
								break;
							}

							default:
								break;
							}
						}
					}
					// Every closing dict, at any depth, appends the riddle built so far, stamped
					// with the level letter getParser set, and starts a fresh one.
					if (parser.getEventType() == XmlPullParser.END_TAG) {
						if (parser.getName().equals("dict")) {
							riddleData.setLevel(level);
							listRiddle.add(riddleData);
							riddleData = new RiddleData();
						}
					}
					parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the resource parser on both the normal and the
				// failure path.
				if (parser != null) {
					parser.close();
				}
			}
			return listRiddle;
		}

		@Override
		protected void onPostExecute(ArrayList<RiddleData> riddleDatas) {
			super.onPostExecute(riddleDatas);
		}

		/**
		 * Setting level here as a side effect is why getParser must run before any riddle is
		 * appended. Names other than the three constants leave xml null.
		 */
		private XmlResourceParser getParser(String fileName) {
			XmlResourceParser xml = null;
			switch (fileName) {

			case EASY_RIDDLES: {

				level = "E";
				xml = context.getResources().getXml(R.xml.easy_riddles);
				break;
			}
			case MEDIUM_RIDDLES: {
				level = "M";
				xml = context.getResources().getXml(R.xml.medium_riddles);
				break;
			}
			case HARD_RIDDLES: {
				level = "H";
				xml = context.getResources().getXml(R.xml.hard_riddles);
				break;
			}

			}
			return xml;
		}

	}
}
