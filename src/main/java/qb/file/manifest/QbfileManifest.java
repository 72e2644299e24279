/*
 * Declares, as three string tables, which classes of the file module receive which events, which
 * classes implement which extension interfaces under which filters, and which classes back which
 * service interfaces. Each method builds and returns a new array on each call, and every entry
 * names QbfileManifest.class as its owner. Classes, interfaces and methods are named only through
 * string literals, so the compiler does not check them and a stale name still compiles. The three
 * methods share no state and can be called in any order.
 */
package qb.file.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

/**
 * Like the other manifest, this class only returns string-based tables, so class or method renames
 * must be mirrored in these literals. The creation modes differ per entry (NONE, GET, NEW), so
 * copying a line means choosing the mode on purpose.
 */
@Manifest
public class QbfileManifest implements ModuleManifest{

    /**
     * Every receiver uses the same priority, 0x3fffffff (1073741823), so no entry outranks another
     * by that value. The onTabSwitch event has two receivers, FileHomeStateMgr with NONE and
     * FileBubbleService with GET. FilePickerBusiness has two entries, one for the done event and
     * one for the cancel event. The method name given must match a method on the named class.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Each entry passes, in order, the owner class, the event key, the receiving class name,
        // its creation mode, the priority, the method to call and the literal "EMITER". Event keys
        // come in mixed styles, some dotted such as "com.tencent.mtt.file.PICK_FILE_DONE" and some
        // bare such as "FILE_CHOOSE_FILE_DIR", so each is copied exactly as it stands rather than
        // rebuilt from a pattern. Of the ten entries, only JunkPushService and FileBubbleService
        // use GET; the other eight use NONE.
        return new EventReceiverImpl[] {
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", "com.tencent.mtt.file.page.homepage.FileHomeStateMgr", CreateMethod.NONE, 0x3fffffff, "onTabSwitch", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "IMAGE_CLIP_GET_EVENT", "com.tencent.mtt.file.page.weChatPage.imageclippage.ImageClipHelper", CreateMethod.NONE, 0x3fffffff, "onClipResult", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.file.PICK_FILE_DONE", "com.tencent.mtt.file.pagecommon.filepick.base.FilePickerBusiness", CreateMethod.NONE, 0x3fffffff, "onFileSelectedDone", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.file.PICK_FILE_CANCEL", "com.tencent.mtt.file.pagecommon.filepick.base.FilePickerBusiness", CreateMethod.NONE, 0x3fffffff, "onFileSelectedCancel", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "browser.file.image.upload", "com.tencent.mtt.file.pagecommon.filepick.base.FilePickSimplePresenterGrid", CreateMethod.NONE, 0x3fffffff, "onImageUpload", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.account.CANCELLATION", "com.tencent.mtt.file.pagecommon.items.UserLoginItem", CreateMethod.NONE, 0x3fffffff, "updateUser", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "FILE_CHOOSE_FILE_DIR", "com.tencent.mtt.file.pagecommon.toolbar.handler.FileDirChooser", CreateMethod.NONE, 0x3fffffff, "onDirChoosed", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "FILE_GET_NAME_EVENT_NAME", "com.tencent.mtt.file.pagecommon.toolbar.rename.FileNameGetter", CreateMethod.NONE, 0x3fffffff, "onFileNameGet", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.ServiceProvider.onCreate", "com.tencent.mtt.fileclean.singleton.JunkPushService", CreateMethod.GET, 0x3fffffff, "onMttServiceCreated", "EMITER"),
                new EventReceiverImpl(QbfileManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", "com.tencent.mtt.fileclean.singleton.FileBubbleService", CreateMethod.GET, 0x3fffffff, "onTabSwitch", "EMITER"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[] {
                new Implementation(QbfileManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.user.FileCloudUserDaoExt", new String[] {"user"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IExtQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.ipai.browser.file.FileExtQBUrlProcesserExt", new String[] {"collect"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.FileCoreModuleConfig", CreateMethod.NEW, "com.tencent.mtt.browser.file.QBFileCoreModuleConfig", new String[] {}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileFuncWindowExt", new String[] {"function/file", "function/filereader", "function/filemusic", "function/imagereader", "function/filedetails", "function/filerename"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileServiceProvider", new String[] {}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileIntentCallExtension", new String[] {}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.ipai.browser.file.FileQBUrlExt", new String[] {"filesystem*", "toolbox*", "filereader*", "filereader_controller*", "image*", "home"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.ipai.utils.StoryAlbumQBUrlProcessor", new String[] {"jsstoryalbum*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.window.home.IQBUrlTabExtension", CreateMethod.NEW, "com.tencent.mtt.file.page.entrance.FileHomeTabExtension", new String[] {"qb://tab/file*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.file.page.entrance.FileQbUrlProcessor", new String[] {"qb://filesdk*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.operation.res.OperationExtension", CreateMethod.GET, "com.tencent.mtt.fileclean.singleton.JunkBusinessImpl", new String[] {}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.fileclean.cover.JunkCoverUrlProcessor", new String[] {"qb://junk/cover*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.ipai.story.reader.image.RecognizeImageExt", new String[] {"qb://recognizeimage*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.external.reader.image.ui.readerwebimage.ReaderWebImageExt", new String[] {"qb://readerwebimage*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.external.reader.image.ui.ImagePageExt", new String[] {"qb://imagereader*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension", CreateMethod.GET, "com.tencent.mtt.external.reader.image.ImageReaderX5EventReceiver", new String[] {"supportImagePreview", "imagePreview"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.tencentfile.page.entrance.FileHomePageExtension", new String[] {"qb://tab/home*", "qb://home/*"}, new String[] {}),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.tencentfile.page.entrance.FilePagesExt", new String[] {"qb://filesdk*"}, new String[] {}),
        };
    }

    /**
     * Eight services use GET; IReaderFileStatisticService and the two file page factories use NEW.
     * Switching an entry between GET and NEW changes how its instance is obtained.
     */
    @Override
    public Implementation[] serviceImpl() {
        // Uses the shorter four-argument form, with no filter arrays, mapping each facade
        // interface to exactly one implementing class. Of the twelve entries, nine use GET and
        // three use NEW, the three being IReaderFileStatisticService, IFilePageParamFactory and
        // IFileManagerOpenParamFactory. JunkBusinessImpl also appears in extensionImpl and
        // FileBubbleService in eventReceivers, each with GET there as well, so renaming either
        // class means editing two literals. Interface names such as IBussinessController must
        // match their declared spelling exactly.
        return new Implementation[] {
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IFileManager", CreateMethod.GET, "com.tencent.mtt.browser.file.FileManagerImpl"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IBussinessController", CreateMethod.GET, "com.tencent.mtt.browser.file.BusinessControllerImpl"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IJunkBusiness", CreateMethod.GET, "com.tencent.mtt.fileclean.singleton.JunkBusinessImpl"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IFileBubbleService", CreateMethod.GET, "com.tencent.mtt.fileclean.singleton.FileBubbleService"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.external.reader.facade.IMttTiffCheckLazyLoadService", CreateMethod.GET, "com.tencent.mtt.external.reader.MttTiffCheckLazyLoadProxy"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.external.reader.facade.IReaderSdkService", CreateMethod.GET, "com.tencent.mtt.external.reader.ReaderSdkService"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.external.reader.facade.IReaderFileStatisticService", CreateMethod.NEW, "com.tencent.mtt.external.reader.ReaderFileStatistic"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IFilePageParamFactory", CreateMethod.NEW, "com.tencent.mtt.browser.file.FilePageParamFactoryImpl"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IFileManagerOpenParamFactory", CreateMethod.NEW, "com.tencent.mtt.browser.file.FilePageBundleFactory"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.external.circle.facade.ICircleSessionManager", CreateMethod.GET, "com.tencent.mtt.external.circle.implement.CircleSessionManager"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.external.circle.publisher.ICirclePublisherService", CreateMethod.GET, "com.tencent.mtt.external.circle.publisher.CirclePublisherService"),
                new Implementation(QbfileManifest.class, "com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin", CreateMethod.GET, "com.tencent.ipai.story.StoryBusinessForPlugin"),
        };
    }
}
