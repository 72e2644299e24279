/*
 * Picks one currently active toolbar operation from a notify response and, if it shows a bubble,
 * passes it to the toolbar operation service as a PubRecordBean. Entries are first sorted by
 * showBubble into image (2), text (1) and no-bubble (0) lists. The image list is scanned first,
 * then the text list, then the no-bubble list, and the first entry whose time window contains the
 * current second wins. A winning no-bubble entry, or no winner at all, leaves the toolbar
 * untouched, and an empty or null list only logs.
 */
package com.tencent.mtt.push;

import com.tencent.mtt.base.MTT.OperateServiceInfo;
import com.tencent.mtt.base.MTT.UserCenterNotifyInfoRsp;
import com.tencent.mtt.base.hometab.IToolbarOperationService;
import com.tencent.mtt.browser.db.pub.PubRecordBean;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理顶部运营：按气泡类型（图片气泡、文字气泡、无气泡）依次选出当前生效的运营
 */
public class BubbleOperationHelper {
	/**
	 * 更新顶部运营，按照运营时间和气泡显示类型，判断是否更新气泡
	 */
	public static void refreshToolbarOperation(UserCenterNotifyInfoRsp userCenterNotify) {
		// userCenterNotify itself must not be null, because its field is read before any check.
		if(userCenterNotify.operateServiceList != null && userCenterNotify.operateServiceList.size() > 0) {
			OperateServiceInfo tempOperation = null;
			
			// Converted to seconds so it can be compared with effectTime and invalidTime below.
			long currentTime = System.currentTimeMillis()/1000;
			
			List<OperateServiceInfo> listImgBubble = new ArrayList<OperateServiceInfo>();
			List<OperateServiceInfo> listTextBubble = new ArrayList<OperateServiceInfo>();
			List<OperateServiceInfo> listNoBubble = new ArrayList<OperateServiceInfo>();
			// Each list keeps the response order, so among several active entries of one type the
			// earliest listed wins. A showBubble value other than 0, 1 or 2 lands in no list and
			// is never chosen.
			for(OperateServiceInfo tempOe : userCenterNotify.operateServiceList) {
				if(tempOe.showBubble == 1) {
					listTextBubble.add(tempOe);
				} else if(tempOe.showBubble == 2) {
					listImgBubble.add(tempOe);
				} else if(tempOe.showBubble == 0) {
					listNoBubble.add(tempOe);
				}
			}
			
			for(OperateServiceInfo e2 : listImgBubble) {
				McLogger.log("ToolOperation", "cover 先找图片运营，title:" + e2.title + ", effectTime:" + e2.effectTime + ",invalidTime:" + e2.invalidTime + ", taskid:" + e2.taskId+",size:"+userCenterNotify.operateServiceList.size());
				// Both bounds are strict. At currentTime 1000, a window of 999 to 1001 matches,
				// but 1000 to 2000 does not start yet and 500 to 1000 has already ended.
				if(e2.effectTime < currentTime && e2.invalidTime > currentTime) {
					tempOperation = e2;
					McLogger.log("ToolOperation", "cover 找到啦图片运营，title:" + e2.title + ", taskid:" + e2.taskId);
					break;
				}
			}
			
			// Text bubbles are tried only when no image entry is active, so an active image
			// operation always beats an active text one.
			if(tempOperation == null) {
				for(OperateServiceInfo e2 : listTextBubble) {
					McLogger.log("ToolOperation", "cover 再找文字气泡运营，title:" + e2.title + ", effectTime:" + e2.effectTime + ",invalidTime:" + e2.invalidTime + ", taskid:" + e2.taskId+",size:"+userCenterNotify.operateServiceList.size());
					if(e2.effectTime < currentTime && e2.invalidTime > currentTime) {
						tempOperation = e2;
						McLogger.log("ToolOperation", "cover 找到文字气泡运营啦， title:" + e2.title + ", taskid:" + e2.taskId);
						break;
					}
				}
			}
			
			if(tempOperation == null) {
				for(OperateServiceInfo e2 : listNoBubble) {
					McLogger.log("ToolOperation", "cover 再找其他运营，不显示气泡的，title:" + e2.title + ", effectTime:" + e2.effectTime + ",invalidTime:" + e2.invalidTime + ", taskid:" + e2.taskId+",size:"+userCenterNotify.operateServiceList.size());
					if(e2.effectTime < currentTime && e2.invalidTime > currentTime) {
						tempOperation = e2;
						McLogger.log("ToolOperation", "cover 找到其他无气泡运营啦， title:" + e2.title + ", taskid:" + e2.taskId);
						break;
					}
				}
			}
			
			// A chosen no-bubble entry stops here, so it only blocks nothing and causes no update.
			if(tempOperation != null && tempOperation.showBubble != 0) {
				PubRecordBean bean = new PubRecordBean();
				// The taskId is carried as a decimal string.
				bean.taskId = String.valueOf(tempOperation.taskId);//这里保存的是taskId
				bean.toolbarType = 102;
				// A text bubble gets operation type 3 and an image bubble 6. These are the only two
				// values that can reach this point.
				if(tempOperation.showBubble == 1) {
					bean.operationType = 3;
				} else if(tempOperation.showBubble == 2) {
					bean.operationType = 6;
				}
				bean.title = tempOperation.bubbleInfo;
				bean.icon = tempOperation.picBubbleInfo;
				bean.jumpUrl = tempOperation.jumpUrl;
				// effectiveTime and invalidateTime hold the effect and invalid times in seconds, not
				// record timestamps.
				bean.effectiveTime = new Long(tempOperation.effectTime);
				bean.invalidateTime = new Long(tempOperation.invalidTime);
				
				bean.toolbarType = 102;
				bean.isTriggerType = true;
				
				// The service is looked up on every call and used directly, so it must already be
				// registered with QBContext when this runs.
				IToolbarOperationService service = QBContext.getInstance().getService(IToolbarOperationService.class);
				service.updateOperations(bean);
			}
		} else {
			McLogger.log("McCenter", "cover operation find null!");
		}
	}
}
