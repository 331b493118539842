/*
 * Keeps one shared list of AppDownloadController objects and returns one controller per news item
 * id. Each buildController call drops installed controllers, unbinds controllers for other ids
 * that still hold the given layout, and then returns the match or creates one.
 */
package c.b.c.d.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Looper;

import c.b.c.d.tiantianVideo.download.DownloadLayout;
import c.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/** 
 * 管理应用下载控制器：按 InfoStreamNewsBean 的 id 复用控制器，
 * 并在下载控件被其他数据复用时解除旧的绑定。
 */
public final class AppDownloadControlManager {
	private static final String TAG = "AppDownloadControlManag";
	private static 	AppDownloadControlManager appDownloadControlManager;
	private List<AppDownloadController> controllerList;
	/**
	 * Built on the main looper and handed to every new controller.
	 */
	private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
	
	private Context mContext;
	
	private AppDownloadControlManager(Context context){
		this.mContext = context;
		this.controllerList = new ArrayList<>();
	}
	
	/**
	 * Created lazily with a double check; only the first caller's context is stored, and later
	 * context arguments are ignored.
	 */
	public static AppDownloadControlManager getInstance(Context context){
		if(appDownloadControlManager == null){
			synchronized (AppDownloadControlManager.class) {
				if(appDownloadControlManager == null){
					appDownloadControlManager = new AppDownloadControlManager(context);
				}
			}
		}
		return appDownloadControlManager;
	}
	
	public AppDownloadController buildController(final InfoStreamNewsBean bean,final String url,final DownloadLayout infoStreamElementCommonAdvertistment){
		/*-------------------------------步骤一:清理安装好的----------------------------------*/
		for(int i = controllerList.size()-1;i >= 0;i--){
			AppDownloadController temp = controllerList.get(i);
			if( temp.getCurrentState() == ApkState.INSTALLED){
				// Walking the list backwards means a removal never shifts an index that has yet to
				// be visited.
				controllerList.remove(temp);
			}
		}
		
		/*-------------------------------步骤二:清理和之前不一致的-------------------------------*/
		for(int i = controllerList.size()-1;i >= 0;i--){
			AppDownloadController temp = controllerList.get(i);
			if(temp.getInfoStreamNewsBean() != null && 
					!temp.getInfoStreamNewsBean().getId().equals(bean.getId())&&temp.getDownloadLayout() == infoStreamElementCommonAdvertistment){
				// Example: a layout that showed item 5 now shows item 9. The controller for item 5
				// is unbound but stays in the list, so it is reused if item 5 comes back.
				temp.unBindLayout();
			}
		}
		
		/*-------------------------------步骤三:如果含有对象则直接返回------------------------------*/
		for(int i = controllerList.size()-1;i >= 0;i--){
			AppDownloadController temp = controllerList.get(i);
			if(temp.getInfoStreamNewsBean() != null && 
					temp.getInfoStreamNewsBean().getId().equals(bean.getId())){
				return temp;
			}
		}
		
		/*-------------------------------步骤四:创建一个新对象并加入列表------------------------------*/
		AppDownloadController temp = new AppDownloadController(mContext, bean, url, infoStreamElementCommonAdvertistment,mHandler);
		this.controllerList.add(temp);
		return temp;
	}
}
