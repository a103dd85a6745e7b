/*
 * Builds an Android Intent from settings or a URL and starts an activity with it. Builder collects
 * the settings; launch and buildFromIntent hand them to a JumpExecutor that runs dispatch, while
 * build returns one without dispatching. Dispatch runs normalizeUrl, then parseUriParams, then
 * launchIntent, and the first two write their results back into the shared Builder fields that
 * launchIntent reads. The launch step falls back to FallbackResolver when no activity matches.
 * Names are passed through JumpConfig before use.
 */
package com.baidu.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.jump.handler.JumpHandler;
import com.baidu.jump.fallback.FallbackResolver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 页面跳转执行器
 * Jump Action
 */
@SuppressWarnings({ "unused", "deprecation" })
public class JumpExecutor {

	public static final String TAG = "JumpAction";
	
	// Value of the da_jump_to query parameter that marks a web URL to be opened directly rather
	// than routed through the embedded-url component.
	public static final String OUTSIDE_VALUE = "outside";
	// Every key from here to KEY_DA_JUMP_TO is reserved: isCustomKey rejects them, so they never
	// reach the intent as plain string extras.
	public static final String KEY_DATA = "jump_data";
	public static final String KEY_FLAGS = "jump_flags";
	public static final String KEY_REQUEST_CODE = "jump_requestCode";
	public static final String KEY_ACTION = "jump_action";
	public static final String KEY_TYPE = "jump_type";
	public static final String KEY_URL = "url";
	public static final String KEY_CATEGORY = "jump_category";
	public static final String KEY_CHOOSE_TITLE = "jump_choosetitle";
	public static final String KEY_CAN_CREATE_CHOOSER = "jump_cancreatechooser";
	public static final String KEY_DA_JUMP_TO = "da_jump_to";
	
	// Bits removed from every flag read from a URL, so a jump_flags parameter can never make the
	// launched intent carry URI read, write, persistable or prefix grants.
	private static final int URI_GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION
			| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
			| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
			| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
	
	// Shared mutable state: dispatch and its helpers overwrite url, component, packageName,
	// className and other fields of this Builder in place.
	private Builder builder;
	
	private JumpExecutor() {
	}
	
	private JumpExecutor(Builder builder) {
		super();
		this.builder = builder;
	}

	public static Builder newBuilder(Context context){
		return new Builder(context);
	}
	
	public static class Builder {
		private Map<String, Object> extras;
		private Uri data;
		private String action;
		private String url;
		private String mimeType;
		private String scheme;
		private String referrer;
		private String legacyCategory;
		private String legacyData;
		private String productId;
		private String secondaryId;
		private String channelId;
		private String handlerClass;
		private String embeddedUrl;
		private String component;
		/**
		 * -1 means no result is expected; any other value makes launchIntent use
		 * startActivityForResult.
		 */
		private int requestCode = -1;
		private Context context;
		private boolean enabled;
		private JumpHandler handler;
		private String packageName;
		private String className;
		private boolean chooser = false;
		private String chooserTitle;
		private ArrayList<String> categories;
		private ArrayList<Integer> fList;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setScheme(String scheme) {
			this.scheme = scheme;
			return this;
		}
		
		/**
		 * A target containing "$" is taken as a package$class component, e.g. "pkg$Cls" goes to
		 * component; anything else, such as "pkg", goes to packageName.
		 */
		public Builder setTarget(String target){
			if(target.contains("$")){
				this.component = target;
			} else {
				this.packageName = target;
			}
			return this;
		}
		
		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}
		
		public Builder setHandlerClass(String handlerClass) {
			this.handlerClass = handlerClass;
			return this;
		}
		
		public Builder setPackageName(String packageName) {
			this.packageName = packageName;
			return this;
		}
		
		public Builder setClassName(String className) {
			this.className = className;
			return this;
		}
		
		public Builder setMimeType(String mimeType){
			this.mimeType = mimeType;
			return this;
		} 
		
		public Builder setAction(String action) {
			this.action = action;
			return this;
		}
		
		public Builder setSecondaryId(String secondaryId) {
			this.secondaryId = secondaryId;
			return this;
		}
		
		public Builder setHandler(JumpHandler handler) {
			this.handler = handler;
			return this;
		}
		
		public Builder setChooser(boolean chooser) {
			this.chooser = chooser;
			return this;
		}
		
		public Builder setChooserTitle(String chooserTitle) {
			this.chooserTitle = chooserTitle;
			return this;
		}
		
		public Builder addCategory(String category) {
			if(categories == null) {
				categories = new ArrayList<String>();
			}
			categories.add(category);
			return this;
		}
		
		@Deprecated
		public Builder setLegacyCategory(String category) {
			this.legacyCategory = category;
			return this;
		}
		
		@Deprecated
		public Builder setLegacyData(String data) {
			this.legacyData = data;
			return this;
		}
		
		
		public Builder setProductId(String productId) {
			this.productId = productId;
			return this;
		}
		
		public Builder setChannelId(String channelId) {
			this.channelId = channelId;
			return this;
		}
		
		public Builder setEmbeddedUrl(String embeddedUrl) {
			this.embeddedUrl = embeddedUrl;
			return this;
		}
		
		/**
		 * Reserved keys are dropped without error, though the map is still created; values are
		 * turned into strings with toString only when the intent is built.
		 */
		public Builder putExtra(String key, Object value) {
			if(this.extras == null) {
				this.extras = new HashMap<String, Object>();
			}
			if(isCustomKey(key)){
				this.extras.put(key, value);
			}
			return this;
		}
		
		public Builder setData(Uri data){
			this.data = data;
			return this;
		}
		
		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}
		
		public Builder setOutsideUrl(String url) {
			this.url = url;
			if(this.url.indexOf('?') != -1) {
				this.url = this.url + "&" + KEY_DA_JUMP_TO + "=" + OUTSIDE_VALUE;
			} else {
				this.url = this.url + "?" + KEY_DA_JUMP_TO + "=" + OUTSIDE_VALUE;
			}
			return this;
		}
		
		public Builder setReferrer(String referrer) {
			this.referrer = referrer;
			return this;
		}
		
		public Builder setRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}
		
		/**
		 * Stores the full class name in packageName, so launchIntent passes it to setClassName as
		 * is when no className is set.
		 */
		public Builder setTargetClass(Class<?> clazz) {
			this.packageName = clazz.getName();
			return this;
		}
		
		public Builder setPackage(String packageName) {
			this.packageName = packageName;
			return this;
		}
		
		public Builder addFlag(int flag) {
			if(fList == null) {
				fList = new ArrayList<Integer>();
			}
			fList.add(flag);
			return this;
		}
		
		/**
		 * Only wraps the settings; dispatch is private, so the returned executor starts nothing.
		 */
		public JumpExecutor build() {
			return new JumpExecutor(this);
		}
		
		public JumpExecutor launch() {
			JumpExecutor action = new JumpExecutor(this);
			action.dispatch();
			return action;
		}
		
		/**
		 * Dispatches only for an ACTION_VIEW intent with data, whose data replaces any URL set
		 * earlier; otherwise the executor is returned without launching.
		 */
		public JumpExecutor buildFromIntent(Intent intent) {
			JumpExecutor action = new JumpExecutor(this);
			if(intent != null){
				if(Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null){
					this.url = intent.getData().toString();
					action.dispatch();
				}
			}
			return action;
		}
	}
	
	// Reads the embedded URL that launchIntent stores under KEY_URL; returns null when the extra
	// is absent or the intent is null.
	public static String getUrlFromIntent(Intent intent) {
		
		if(intent != null && intent.hasExtra(KEY_URL)){
			return intent.getStringExtra(KEY_URL);
		}
		
		return null;
	}
	
	// Touches only http, https and http2 URLs. With da_jump_to=outside the marker text is cut out
	// and the URL stays for direct opening; with the key absent or holding another value the URL
	// is moved to embeddedUrl and routed to component "0$0".
	private void normalizeUrl() {
		if(this.builder.url.startsWith("http://") || this.builder.url.startsWith("https://") || this.builder.url.startsWith("http2://")){
			Uri uri = Uri.parse(this.builder.url);
			if(uri.getQueryParameterNames().contains(KEY_DA_JUMP_TO)){
				String key_value = uri.getQueryParameter(KEY_DA_JUMP_TO);
				if(!TextUtils.isEmpty(key_value) && key_value.equals(OUTSIDE_VALUE)){
					String head = this.builder.url.substring(0, this.builder.url.indexOf(KEY_DA_JUMP_TO + "=" + OUTSIDE_VALUE));
					String tail = this.builder.url.substring(this.builder.url.indexOf(KEY_DA_JUMP_TO + "=" + OUTSIDE_VALUE) + (KEY_DA_JUMP_TO + "=" + OUTSIDE_VALUE).length());
					this.builder.url = head + tail;
				} else {
					// Clearing url here means parseUriParams finds it empty and skips all query
					// parsing for this URL.
					this.builder.component = "0$0";
					this.builder.embeddedUrl = this.builder.url;
					this.builder.url = null;
				}
			} else {
				this.builder.component = "0$0";
				this.builder.embeddedUrl = this.builder.url;
				this.builder.url = null;
			}
		}
	}
	
	// Order matters: normalizeUrl may clear url or set component before parseUriParams reads url,
	// and launchIntent needs both finished.
	private void dispatch(){
		// parse url params first 
		if(!TextUtils.isEmpty(this.builder.url)){
			normalizeUrl();
			parseUriParams();
		}
		// launch intent
		launchIntent();
	}
	
	// Picks a lookup key and kind for the route table: 3 for a web URL, 2 for an embedded URL, 1
	// for a package or component name joined as package.class after JumpConfig resolution; the
	// result is stored in handlerClass.
	@SuppressWarnings("unused")
	private void resolveRoute() {
		if(!TextUtils.isEmpty(this.builder.url) && (this.builder.url.startsWith("http://") || this.builder.url.startsWith("https://") || this.builder.url.startsWith("http2://"))){
			// 1. resolve as a web url
			this.builder.handlerClass = JumpConfig.getInstance().getRouteTable().findHandler(this.builder.productId, this.builder.url, 3);
		} else if(!TextUtils.isEmpty(this.builder.embeddedUrl)) {
			// embedded url
			this.builder.handlerClass = JumpConfig.getInstance().getRouteTable().findHandler(this.builder.productId, this.builder.embeddedUrl, 2);
		} else if(!TextUtils.isEmpty(this.builder.packageName) || !TextUtils.isEmpty(this.builder.component)){
			String name = "";
			if(!TextUtils.isEmpty(this.builder.packageName)){
				name = JumpConfig.getInstance().resolvePackageName(this.builder.packageName);
				if(!TextUtils.isEmpty(this.builder.className)){
					name = name + "." + JumpConfig.getInstance().resolveClassName(this.builder.className);
				}
			} else if(!TextUtils.isEmpty(this.builder.component)) {
				parseComponent(this.builder.component);
				name = JumpConfig.getInstance().resolvePackageName(this.builder.packageName);
				if(!TextUtils.isEmpty(this.builder.className)){
					name = name + "." + JumpConfig.getInstance().resolveClassName(this.builder.className);
				}
			}
			this.builder.handlerClass = JumpConfig.getInstance().getRouteTable().findHandler(this.builder.productId, name, 1);
		}
	}
	
	// Loads the handler class named by handlerClass after JumpConfig resolution and builds it
	// through a public constructor taking a Context; returns true only when the instance was made
	// and stored on the Builder, and false on any reflection failure.
	@SuppressWarnings({ "rawtypes" })
	private boolean instantiateHandler(){
		String handler = JumpConfig.getInstance().resolveHandlerClass(this.builder.handlerClass);
		if(!TextUtils.isEmpty(handler)){
			try {
				Class clazz = Class.forName(handler);
				Constructor constructor = null;
				// getConstructor finds public constructors only, so a handler without a public
				// Context constructor fails with NoSuchMethodException and false.
				constructor = clazz.getConstructor(Context.class);
				if(!constructor.isAccessible()){
					constructor.setAccessible(true);
				}
				JumpHandler jumpHandler = (JumpHandler) constructor.newInstance(this.builder.context);
				this.builder.setHandler(jumpHandler);;
				return true;
			} catch (ClassNotFoundException e) {
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (NoSuchMethodException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
	
	// Component sources are tried in order: packageName, then component, then url; a URL is used
	// as data only when a scheme is set and differs from the route table scheme.
	private void launchIntent(){
		Intent intent = new Intent();
		// 1. set component
		String packageName = null;
		if(!TextUtils.isEmpty(this.builder.packageName)){
			packageName = JumpConfig.getInstance().resolvePackageName(this.builder.packageName);
			if(!TextUtils.isEmpty(this.builder.className)){
				String className = JumpConfig.getInstance().resolveClassName(this.builder.className);
				intent.setClassName(this.builder.context, packageName + "." + className);
			} else {
				intent.setClassName(this.builder.context, packageName);
			}
		} else if(!TextUtils.isEmpty(this.builder.component)){
			parseComponent(this.builder.component);
			packageName = JumpConfig.getInstance().resolvePackageName(this.builder.packageName);
			if(!TextUtils.isEmpty(this.builder.className)){
				String className = JumpConfig.getInstance().resolveClassName(this.builder.className);
				intent.setClassName(this.builder.context, packageName + "." + className);
			} else {
				intent.setClassName(this.builder.context, packageName);
			}
		} else if(!TextUtils.isEmpty(this.builder.url)) {
			// A route-table scheme that was not mapped to a component by parseUriParams adds no
			// data, leaving an intent that names no target.
			if(!TextUtils.isEmpty(this.builder.scheme) && !this.builder.scheme.equals(JumpConfig.getInstance().getRouteTable().getScheme())){
				if(this.builder.url.startsWith("http://") || this.builder.url.startsWith("https://") || this.builder.url.startsWith("http2://")){
					// it's a web url
					intent.setData(Uri.parse(this.builder.url));
					intent.setAction(Intent.ACTION_VIEW);
				} else {
					intent.setData(Uri.parse(this.builder.url));
				}
			}
		}
		// 2. set embeddedUrl
		if(!TextUtils.isEmpty(this.builder.embeddedUrl)) {
			// The embedded URL travels under KEY_URL, where getUrlFromIntent reads it.
			intent.putExtra(JumpExecutor.KEY_URL, this.builder.embeddedUrl);
		}
		// 3. set extras
		if(this.builder.extras != null && this.builder.extras.size() > 0) {
			for (Map.Entry<String, Object> entry : this.builder.extras.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if(!TextUtils.isEmpty(key) && value != null){
					intent.putExtra(key, value.toString());
				}
			}
		}
		// 4. set data
		if(this.builder.data != null){
			intent.setData(this.builder.data);
		}
		// 5. set categories
		if(this.builder.categories!= null && !this.builder.categories.isEmpty() ) {
			for (String category : this.builder.categories) {
				intent.addCategory(category);
			}
		}
		// 6. set flag
		if(this.builder.fList != null && !this.builder.fList.isEmpty()){
			for (Integer flag : this.builder.fList) {
				intent.addFlags(flag);
			}
		}
		// 7. set type
		if(!TextUtils.isEmpty(this.builder.mimeType)){
			if(intent.getData() != null){
				intent.setDataAndType(intent.getData(), this.builder.mimeType);
			} else {
				intent.setType(this.builder.mimeType);
			}
		}
		// 8. set action
		if(!TextUtils.isEmpty(this.builder.action)){
			intent.setAction(this.builder.action);
		}
		// 9. create chooser
		if(this.builder.chooser){
			if(!TextUtils.isEmpty(this.builder.chooserTitle)){
				intent = Intent.createChooser(intent, this.builder.chooserTitle);
			} else {
				intent = Intent.createChooser(intent, null);
			}
		}
		// 10. launch intent
		try {
			// A request code with a non-Activity context only logs a warning and nothing is
			// started.
			if(this.builder.requestCode != -1){
				if(this.builder.context instanceof Activity){
					((Activity)this.builder.context).startActivityForResult(intent, this.builder.requestCode);
				} else {
					Log.w(TAG, "NO SUCH FUNCTION");
				}
			} else {
				if(this.builder.context instanceof Activity){
					this.builder.context.startActivity(intent);
				} else {
					// Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.builder.context.startActivity(intent);
				}
			}
		} catch (ActivityNotFoundException e) {
			// let fallback resolver try its best
			String resolved = FallbackResolver.resolve(this.builder.context, packageName);
			if (!TextUtils.isEmpty(resolved)) {
				intent.setClassName(this.builder.context, resolved);
				try {
					if(this.builder.requestCode != -1){
						if(this.builder.context instanceof Activity){
							((Activity)this.builder.context).startActivityForResult(intent, this.builder.requestCode);
						} else {
							Log.w(TAG, "NO SUCH FUNCTION");
						}
					} else {
						if(this.builder.context instanceof Activity){
							this.builder.context.startActivity(intent);
						} else {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.builder.context.startActivity(intent);
						}
					}
				} catch (ActivityNotFoundException e1) {
				}
			}
		}
	}
	
	// Fills only fields still empty, so explicit settings win: "pkg$Cls" gives package "pkg" and
	// class "Cls", while "pkg" gives only the package.
	private void parseComponent(String component) {
		// parse component
		String[] arrays = component.split("[$]");
		if(TextUtils.isEmpty(this.builder.packageName)){
			this.builder.packageName = arrays[0];
		}
		if(TextUtils.isEmpty(this.builder.className)){
			if(arrays.length >= 2){
				this.builder.className = arrays[1];
			}
		}
	}
	
	/**
	 * 解析出URL中的参数
	 * */
	private void parseUriParams() {
		// url may have been cleared by normalizeUrl even though dispatch found it non-empty.
		if(!TextUtils.isEmpty(this.builder.url)){
			Uri uri = Uri.parse(this.builder.url);
			if(TextUtils.isEmpty(this.builder.scheme)){
				this.builder.scheme = uri.getScheme();
			}
			
			// For the route table scheme, a host such as "a$b" is split into package and class
			// only when isRoute accepts it.
			if(!TextUtils.isEmpty(this.builder.scheme) && this.builder.scheme.equals(JumpConfig.getInstance().getRouteTable().getScheme())){
				String host = uri.getHost();
				// only a route of the table ("0$0"): a class named in a url from a page or a server opens nothing
				if(isRoute(host)){
					parseComponent(host);
				}
			}
			// getQueryParameter throws UnsupportedOperationException on opaque URIs such as
			// "mailto:x", so query parsing then stops silently.
			try {
				/**
				 * 传入url=(xxxurl)，解析xxxurl方法
				 * */
				if(TextUtils.isEmpty(this.builder.embeddedUrl) && !TextUtils.isEmpty(uri.getQueryParameter(KEY_URL))
						&& uri.toString().indexOf("url=(") != -1 && uri.toString().indexOf(")", uri.toString().indexOf("url=(")) != -1){
					this.builder.embeddedUrl = uri.toString().substring(uri.toString().indexOf("url=(") + "url=(".length());
					this.builder.embeddedUrl = this.builder.embeddedUrl.substring(0, this.builder.embeddedUrl.indexOf(")"));
					//去除url=()段
					Uri frontUri = Uri.parse(uri.toString().substring(0, uri.toString().indexOf("url=(")));
					Uri backUri = Uri.parse(uri.toString().substring(uri.toString().indexOf(")") + 1 ));
					Uri uriNew = Uri.parse(frontUri.toString() + backUri.toString());
					uri = uriNew;
				}
				
				//path segments
				List<String> pathSegments = uri.getPathSegments();
				// Only two shapes are read: "/p/123" sets productId 123, and "/p/123/a/45" also
				// sets secondaryId 45; other segment counts are ignored.
				if(pathSegments.size() > 0){
					if(pathSegments.size() == 2){
						if(!TextUtils.isEmpty(pathSegments.get(0)) && pathSegments.get(0).equals("p")){
							if(!TextUtils.isEmpty(pathSegments.get(1))){
								this.builder.productId = pathSegments.get(1);
							}
						}
					} else if (pathSegments.size() == 4){
						if(!TextUtils.isEmpty(pathSegments.get(0)) && pathSegments.get(0).equals("p")){
							if(!TextUtils.isEmpty(pathSegments.get(1))){
								this.builder.productId = pathSegments.get(1);
							}
						}
						if(!TextUtils.isEmpty(pathSegments.get(2)) && pathSegments.get(2).equals("a")){
							if(!TextUtils.isEmpty(pathSegments.get(3))){
								this.builder.secondaryId = pathSegments.get(3);
							}
						}
					}
				}
				// resolve reserved keys
				// jump_flags
				if(!TextUtils.isEmpty(uri.getQueryParameter(KEY_FLAGS))){
					// Flags are "|"-separated decimal numbers; a non-number is skipped, and "3"
					// adds 0 because both of its bits are grant flags.
					String[] flags = uri.getQueryParameter(KEY_FLAGS).split("[|]");
					for (String flag : flags) {
						if(!TextUtils.isEmpty(flag)){
							try {
								this.builder.addFlag(Integer.parseInt(flag) & ~URI_GRANT_FLAGS);
							} catch (NumberFormatException e) {
								//do nothing
							}
						}
					}
				}
				// jump_action
				if(TextUtils.isEmpty(this.builder.action) && !TextUtils.isEmpty(uri.getQueryParameter(KEY_ACTION))){
					this.builder.action = uri.getQueryParameter(KEY_ACTION);
				}
				// jump_data
				if(this.builder.data == null && !TextUtils.isEmpty(uri.getQueryParameter(KEY_DATA))){
					this.builder.data = Uri.parse(uri.getQueryParameter(KEY_DATA));
				}
				// jump_type
				if(TextUtils.isEmpty(this.builder.mimeType) && !TextUtils.isEmpty(uri.getQueryParameter(KEY_TYPE))){
					this.builder.mimeType = uri.getQueryParameter(KEY_TYPE);
				}
				// jump_requestCode
				if(this.builder.requestCode == -1 && !TextUtils.isEmpty(uri.getQueryParameter(KEY_REQUEST_CODE))){
					try {
						this.builder.requestCode = Integer.parseInt(uri.getQueryParameter(KEY_REQUEST_CODE));
					} catch (NumberFormatException e) {
						// do nothing
					}
				}
				// jump_category
				if(!TextUtils.isEmpty(uri.getQueryParameter(KEY_CATEGORY))){
					String[] categories = uri.getQueryParameter(KEY_CATEGORY).split("[|]");
					for (String c : categories) {
						if(!TextUtils.isEmpty(c)){
							this.builder.addCategory(c);
						}
					}
				}
				// jump_choosetitle
				if(TextUtils.isEmpty(this.builder.chooserTitle) && !TextUtils.isEmpty(uri.getQueryParameter(KEY_CHOOSE_TITLE))){
					this.builder.chooserTitle = uri.getQueryParameter(KEY_CHOOSE_TITLE);
				}
				// jump_cancreatechooser
				if(!TextUtils.isEmpty(uri.getQueryParameter(KEY_CAN_CREATE_CHOOSER))){
					this.builder.chooser = Boolean.parseBoolean(uri.getQueryParameter(KEY_CAN_CREATE_CHOOSER));
				}
				
				// resolve custom keys
				Set<String> keys = uri.getQueryParameterNames();
				for (String key : keys) {
					if(!TextUtils.isEmpty(key) && isCustomKey(key)){
						this.builder.putExtra(key, uri.getQueryParameter(key));
					}
				}
			} catch (UnsupportedOperationException e) {
				// do nothing
			}
		}
	}
	
	// True only for exactly two "$"-separated names that JumpConfig maps to different strings;
	// "a$b" is rejected when either name resolves to itself, and a null or empty host gives zero
	// names.
	private static boolean isRoute(String host) {
		String[] names = TextUtils.isEmpty(host) ? new String[0] : host.split("[$]");
		return names.length == 2 && !names[0].equals(JumpConfig.getInstance().resolvePackageName(names[0]))
				&& !names[1].equals(JumpConfig.getInstance().resolveClassName(names[1]));
	}
	
	private static boolean isCustomKey(String key) {
		return !TextUtils.isEmpty(key) 
				&& !key.equals(KEY_ACTION)
				&& !key.equals(KEY_DATA)
				&& !key.equals(KEY_FLAGS)
				&& !key.equals(KEY_REQUEST_CODE)
				&& !key.equals(KEY_TYPE)
				&& !key.equals(KEY_URL)
				&& !key.equals(KEY_CATEGORY)
				&& !key.equals(KEY_CHOOSE_TITLE)
				&& !key.equals(KEY_CAN_CREATE_CHOOSER)
				&& !key.equals(KEY_DA_JUMP_TO)
				;
	}
}
