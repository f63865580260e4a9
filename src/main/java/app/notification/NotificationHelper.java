/*
 * Posts local Android notifications through one shared instance and manages their channels.
 * showNotification fills placeholders in the tip texts. It then either hands off to
 * showCustomNotification, which builds a RemoteViews layout with an optional left or right picture
 * loaded through Glide, or posts a standard notification; both paths start from buildBuilder and
 * attachChannel. sendNotification, notifyWithId and ensureChannel go through createChannel
 * instead, which builds a channel only when it is missing or when recreate is set. For the custom
 * layout, isDarkBackground inflates the system's default notification layout and compares its text
 * colour with black to decide whether to recolour the text.
 */
package app.notification;

import thread.ThreadUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obraren.business.R;
import com.obraren.business.router.account.IAccountService;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.business.utils.AppUtils;

import java.util.LinkedList;

// 通知渠道助手类
public class NotificationHelper {
    /**
     * Taken once from the Context given to the first getInstance call. It is used by
     * sendNotification, cancelAll and createChannel, while showNotification and
     * showCustomNotification fetch their own manager from the Context they receive.
     */
    private final NotificationManager notificationManager; // 通知管理器
    // 通知icon类型常量
    private final int iconRightType = 1, // 右侧图标
            iconLeftType = 2, // 左侧图标
            noIconType = 3; // 无图标
    /**
     * These are compile-time constant strings, so getSoundUri can use them as case labels; any
     * other sound name yields a null Uri.
     */
    private final String iphoneSoundFile = "notify_iphone.mp3", // 苹果声音文件
            goldSoundFile = "notify_gold.mp3"; // 金币声音文件
    /**
     * String.replace substitutes every occurrence of a placeholder, not only the first.
     */
    private final String cityPlaceholder = "{城市}", // 城市占位符
            nicknamePlaceholder = "{用户昵称}"; // 用户昵称占位符
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static NotificationHelper instance = null; // 单例实例

    /**
     * 获取单例实例
     */
    public static NotificationHelper getInstance(Context context) {
        // Only the first call's Context is used; later calls return the existing instance and
        // ignore their Context.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造方法：初始化NotificationManager
     */
    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建指定渠道；渠道已存在时删除后重建。
     * 渠道使用默认提示音与震动（非静音）。
     */
    public void ensureChannel(ChannelInfo channelInfo) {
        // recreate is true, so on every call an existing channel with this id is deleted and built
        // again with IMPORTANCE_DEFAULT.
        createChannel(channelInfo, true, false);
    }

    /**
     * 发送本地通知。
     * titleTip 与 tip 都不为空时，替换其中的城市与昵称占位符并作为标题和内容；
     * 此时图标类型为右侧或左侧图标则使用自定义布局，否则使用系统默认样式。
     */
    public void showNotification(Context context, ChannelInfo channelInfo, int notifyId, PendingIntent pendingIntent, String title, String message, String titleTip, String tip, int iconType, String bigPicUrl, String soundName) {
        // Resolved before branching so the custom and standard paths get the same sound, or null
        // when the name is unknown.
        Uri soundUri = getSoundUri(context, soundName);

        // 标题和内容替换
        if (!TextUtils.isEmpty(titleTip) && !TextUtils.isEmpty(tip)) {
            // 获取城市
            String city = AdLaunchManager.getInstance().getCity();
            // Example: a titleTip of "{城市}天气" with no known city becomes "你所在的城市天气".
            if (TextUtils.isEmpty(city)) {
                city = "你所在的城市";
            }
            // 获取账号服务
            IAccountService iAccountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();

            // 替换标题内容
            if (titleTip.contains(cityPlaceholder)) { // 检查是否包含城市占位符
                titleTip = titleTip.replace(cityPlaceholder, city); // 替换城市占位符
            }
            // The nickname placeholder is always replaced with the fixed word 亲.
            if(titleTip.contains(nicknamePlaceholder)) { // 检查是否包含用户昵称占位符
                titleTip = titleTip.replace(nicknamePlaceholder, "亲"); // 使用默认昵称替换
            }

            // 替换内容
            if (tip.contains(cityPlaceholder)) { // 检查是否包含城市占位符
                tip = tip.replace(cityPlaceholder, city); // 替换城市占位符
            }
            if(tip.contains(nicknamePlaceholder)) { // 检查是否包含用户昵称占位符
                tip = tip.replace(nicknamePlaceholder, "亲"); // 使用默认昵称替换
            }

            // 更新标题和内容
            title = titleTip;
            // The replaced tips override the caller's title and message only when both tips are
            // non-empty; otherwise the original title and message are shown unchanged.
            message = tip;

            // 根据图标类型选择显示方式
            if (iconType == iconRightType || iconType == iconLeftType) { // 右侧或左侧图标
                // 使用自定义通知布局
                showCustomNotification(context, channelInfo, notifyId, pendingIntent, titleTip, tip, iconType, bigPicUrl, soundUri);
                // Returning here skips the standard builder below; other icon types fall through
                // to the system style with the replaced texts.
                return;
            }
        }

        // 构建基础 Builder
        Notification.Builder builder = buildBuilder(context, pendingIntent, soundUri);

        // 使用系统默认通知样式设置标题和内容
        builder.setContentTitle(Html.fromHtml(title));
        // Html.fromHtml lets the title and message carry simple HTML markup.
        builder.setContentText(Html.fromHtml(message));
        // Any iconType other than noIconType, including unknown values, shows the app icon as the
        // large icon.
        if (iconType != noIconType) { // 有图标时
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.business_app_icon);
            builder.setLargeIcon(bitmap);
        }

        // A local manager taken from the given Context shadows the field from here on.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        attachChannel(channelInfo, soundUri, builder, notificationManager);

        Notification notification = builder.build();
        // Assigning flags overwrites those built from the Builder, so FLAG_AUTO_CANCEL is set
        // again here. Device type 5 also gets FLAG_ONGOING_EVENT, which keeps the user from
        // swiping the notification away.
        if (AppUtils.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT; // 自动取消 + 常驻
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL; // 自动取消
        }
        // Reusing notifyId replaces any notification already shown with that id.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * 按通知 ID 发送通知（无 tag）。
     * 参数含义同 {@link #sendNotification(String, int, ChannelInfo, Notification.Builder, boolean, boolean)}。
     */
    public void notifyWithId(int notifyId, ChannelInfo channelInfo, Notification.Builder builder, boolean recreate, boolean silent) {
        // With a null tag, only notifyId identifies the notification, so it replaces an earlier
        // untagged one with the same id.
        sendNotification(null, notifyId, channelInfo, builder, recreate, silent);
    }

    /**
     * 发送通知：Android 8.0 及以上先创建渠道并为 Builder 设置 channelId，再调用 NotificationManager.notify 发送。
     *
     * @param tag            通知标签（可为空）
     * @param notifyId       通知ID，同一ID会覆盖之前的通知
     * @param channelInfo    渠道信息（ID+名称）
     * @param builder        用于构建通知的 Builder
     * @param recreate       渠道已存在时是否删除后重建
     * @param silent         为 true 时渠道静音且不震动
     */
    public void sendNotification(String tag, int notifyId, ChannelInfo channelInfo, Notification.Builder builder, boolean recreate, boolean silent) {
        // Below Android 8.0 there are no channels, so the builder is posted as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel(channelInfo, recreate, silent);
            // The channel is created first so the id set here refers to a registered channel
            // before build().
            builder.setChannelId(channelInfo.id);
        }
        notificationManager.notify(tag, notifyId, builder.build());
    }

    /**
     * 取消所有通知
     */
    public void cancelAll() {
        // The field is null only if the system returned no manager for the first Context.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 创建/重建通知渠道（仅Android 8.0及以上）
     *
     * @param channelInfo 渠道信息（包含id和name）
     * @param recreate 渠道已存在时是否删除后重建
     * @param silent 为 true 时渠道静音且不震动
     */
    public void createChannel(ChannelInfo channelInfo, boolean recreate, boolean silent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // 检查Android版本
            // Returns without creating a channel when no manager was obtained.
            if (notificationManager == null) return; // 管理器为空时返回
            String channelId = channelInfo.id; // 渠道ID
            String channelName = channelInfo.name; // 渠道名称
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId); // 获取现有渠道
            // An existing channel is left untouched when recreate is false, so silent has no
            // effect on it.
            if (channel == null) { // 渠道不存在时
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT); // 创建新渠道（默认重要性）
                configureChannel(silent, channel); // 配置渠道
                notificationManager.createNotificationChannel(channel); // 注册渠道
            } else if (recreate) { // 渠道存在且需要重建时
                // Deleting first lets the new importance, sound and vibration take effect, since
                // creating over an existing id does not change those settings.
                notificationManager.deleteNotificationChannel(channelId); // 删除现有渠道
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT); // 重新创建渠道
                configureChannel(silent, channel); // 配置渠道
                notificationManager.createNotificationChannel(channel); // 注册渠道
            }
        }
    }

    /**
     * 配置渠道声音/震动。
     * - silent = true：静音且无震动。
     * - silent = false：设置为默认提示音与震动序列。
     */
    private void configureChannel(boolean silent, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 根据silent确定声音和震动设置
            if (silent) {
                // A silent channel clears its sound and gets a single zero-length pattern; lights
                // and vibration are also turned off below.
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{0});
            } else {
                AudioAttributes attrs = Notification.AUDIO_ATTRIBUTES_DEFAULT;
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attrs);
                // Vibration patterns alternate wait and vibrate durations in milliseconds: a 100
                // ms wait, then 200 ms of vibration, and so on.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            }
            // 启用灯光和震动（根据silent决定）
            channel.enableLights(!silent);
            channel.enableVibration(!silent);
        }
    }

    /**
     * Creates and displays a custom notification with the specified parameters.
     * The left or right icon view is shown depending on the icon type; when a picture URL is given,
     * the picture is loaded into that view before the notification is posted.
     * 
     * @param context The application context.
     * @param channelInfo The channel to post the notification on.
     * @param notificationId The ID for the notification.
     * @param pendingIntent The PendingIntent for the notification's content.
     * @param title The title of the notification.
     * @param message The message content of the notification.
     * @param iconType The icon position type (right or left icon).
     * @param bigPicUrl The URL for a picture to be displayed in the notification.
     * @param soundUri The URI for the sound to be played with the notification.
     */
    private void showCustomNotification(Context context, ChannelInfo channelInfo, int notificationId, PendingIntent pendingIntent, 
                                        String title, String message, int iconType, String bigPicUrl, Uri soundUri) {
        // The layout must contain tv_title, tv_content, iv_left and iv_right, since each is
        // addressed by id below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);

        // 设置标题和内容 - 统一处理HTML转换
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(message));

        // 根据图标位置类型隐藏不需要的图标
        int iconViewId = 0;
        // An iconViewId of 0 means no picture slot is visible, which later skips the Glide load.
        // The int type constants are compile-time constants, so they can serve as case labels.
        switch (iconType) {
            case iconRightType:
                iconViewId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            case iconLeftType:
                iconViewId = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            case noIconType:
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }

        // 深色背景时调整 TextView 颜色（直接修改 remoteViews）
        try {
            // Any failure while inflating the system layout or reading the colours leaves the
            // layout's own text colours in place.
            boolean isDarkBackground = isDarkBackground(context);
            if (isDarkBackground) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            // 获取颜色失败时保持默认颜色
            e.printStackTrace();
        }

        // 使用统一的Builder构建方法
        Notification.Builder builder = buildBuilder(context, pendingIntent, soundUri);
        // setContent replaces the standard title and text area with the custom layout.
        builder.setContent(remoteViews); // 关键：设置自定义内容布局

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // 使用统一的通道设置方法
        attachChannel(channelInfo, soundUri, builder, notificationManager);

        // Built before any picture arrives. The flags set next make every custom notification
        // ongoing as well as auto-cancel, whatever the device type.
        Notification notification = builder.build();

        // 设置通知标志
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // 加载大图（如果需要）
        if (iconViewId != 0 && !TextUtils.isEmpty(bigPicUrl)) {
            // Copied into a final local so the listener can capture it; iconViewId is reassigned
            // in the switch and is not effectively final.
            final int imageViewId = iconViewId;
            // 使用Glide加载图片，加载结束后发送通知
            ThreadUtils.run(() -> Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(bigPicUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load still posts the notification without the picture;
                            // returning false lets Glide run its normal failure handling.
                            if (notificationManager != null) {
                                notificationManager.notify(notificationId, notification);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // 图片加载成功，更新通知中的图片
                            remoteViews.setImageViewBitmap(imageViewId, resource);
                            // 发送通知
                            if (notificationManager != null) {
                                notificationManager.notify(notificationId, notification);
                            }
                            // Returning true marks the load as handled, so Glide does not pass the
                            // bitmap on to the target.
                            return true;
                        }
                    })
                    .submit()
            );
        } else if (notificationManager != null) {
            // With no visible picture slot or no URL, the notification is posted at once.
            notificationManager.notify(notificationId, notification);
        }

    }

    /**
     * 根据标准化声音名获取Uri。
     * @param context 上下文
     * @param soundFile 标准化声音文件名
     * @return 声音Uri，未匹配时返回null
     */
    private Uri getSoundUri(Context context, String soundFile) {
        // soundFile must not be null, since a switch on a null String throws NullPointerException;
        // matching is exact and case-sensitive.
        switch (soundFile) {
            case iphoneSoundFile:
                // The android.resource URI addresses the raw resource by its numeric id inside
                // this package.
                return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_iphone);
            case goldSoundFile:
                return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_gold);
            default:
                return null;
        }
    }

    /**
     * 构建通知Builder，统一PendingIntent等基础配置（只做基础公共配置）。
     */
    private Notification.Builder buildBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        // Each call starts a fresh builder, so both posting paths share the small icon, sound,
        // time and tap behaviour. PRIORITY_MAX applies before Android 8.0; from 8.0 on, the
        // channel's importance governs instead.
        Notification.Builder builder = new Notification.Builder(context)

                .setSmallIcon(AppUtils.useColoredSmallIcon() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white) // 设置小图标
                .setSound(soundUri) // 设置声音
                .setPriority(Notification.PRIORITY_MAX) // 设置优先级为最大
                .setWhen(System.currentTimeMillis()) // 设置通知时间
                .setShowWhen(true) // 显示通知时间
                .setAutoCancel(true) // 点击后自动取消通知
                .setContentIntent(pendingIntent); // 设置点击意图
        // Visibility needs API 21; VISIBILITY_PRIVATE shows a redacted version on a secure lock
        // screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE); // 锁屏时隐藏通知内容
        }
        return builder;
    }

    /**
     * 为Builder设置channelId，并在Android O及以上创建通道。
     */
    private void attachChannel(ChannelInfo channelInfo, Uri soundUri, Notification.Builder builder, NotificationManager notificationManager) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // Android 8.0及以上
            String channelId = channelInfo.id;
            String channelName = channelInfo.name;
            // Unlike createChannel, this asks for IMPORTANCE_HIGH and never deletes first. For an
            // id that already exists, the system keeps that channel's earlier sound and
            // importance, so soundUri applies only when the channel is first created.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            applyChannelSound(soundUri, channel);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelInfo.id);
        }
    }

    private void applyChannelSound(Uri soundUri, NotificationChannel channel) {
        // A null sound leaves the channel with the system's default sound.
        if (soundUri == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(soundUri, audioAttributes);
        }
    }

    /**
     * 系统通知默认文字颜色与黑色差异较大时，视为深色背景
     */
    private boolean isDarkBackground(Context context) {
        // Example: white text gives a distance of about 441.7 from black and counts as a dark
        // background. The 0 that findTextColor returns when it finds nothing counts as black, so
        // such a layout is treated as light.
        return !isColorClose(Color.BLACK, getDefaultTextColor(context));
    }

    /**
     * 动态获取通知的默认文本颜色
     * 这种方法会提取系统通知模板，并根据模板动态创建 View 来获取默认字体颜色
     * 
     * @param context The context
     * @return The default text color
     */
    private int getDefaultTextColor(Context context) {
        // An empty notification gives access to the system's own content layout and its default
        // text styling.
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        // From Android 7.0 the content view comes from the builder's createContentView; earlier
        // versions provide it on the built notification.
        RemoteViews contentView = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? 
                builder.createContentView() : notification.contentView;
        
        // 获取通知的布局文件
        int layoutId = contentView.getLayoutId();
        
        // 通过布局文件获取 View 中的所有字体颜色
        ViewGroup contentLayout = (ViewGroup) LayoutInflater.from(context)
                .inflate(layoutId, null, false);
        // The standard title view gives the colour directly; otherwise the whole view tree is
        // searched.
        if (contentLayout.findViewById(android.R.id.title) != null) {
            TextView textTitle = contentLayout.findViewById(android.R.id.title);
            return textTitle.getCurrentTextColor();
        } else {
            return findTextColor(contentLayout);
        }
    }

    /**
     * 判断颜色是否接近
     * 该方法通过计算两个颜色之间的差异来判断它们是否足够接近
     * 
     * @param color1 第一个颜色
     * @param color2 第二个颜色
     * @return true 如果颜色接近，否则返回 false
     */
    private boolean isColorClose(int color1, int color2) {
        // 设定容差范围，允许一定的误差
        int tolerance = 180;

        // 计算每个颜色分量之间的差异
        int redDiff = Color.red(color1 | 0xff000000) - Color.red(color2 | 0xff000000);
        int greenDiff = Color.green(color1 | 0xff000000) - Color.green(color2 | 0xff000000);
        int blueDiff = Color.blue(color1 | 0xff000000) - Color.blue(color2 | 0xff000000);

        // 计算欧几里得距离，以确定颜色之间的差异
        double distance = Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff);

        // Example: black against 0x404040 gives sqrt(3 × 64²) ≈ 110.9, below 180, so close.
        // Against 0x808080 it gives sqrt(3 × 128²) ≈ 221.7, so not close.
        return distance < tolerance;
    }

    /**
     * 查找指定 ViewGroup 中所有子View内文字的颜色。
     * @param parent 父ViewGroup
     * @return 最后找到的非白色文本颜色，如果未找到则返回0
     */
    private int findTextColor(ViewGroup parent) {
        // Used as a queue: child ViewGroups are appended and the head is removed after its
        // children are scanned, giving breadth-first order.
        LinkedList<ViewGroup> groups = new LinkedList<ViewGroup>();
        groups.add(parent);
        // Stays 0 when no TextView with a non-white colour is found.
        int textColor = 0;
        // 广度遍历
        while(groups.size() > 0) {
            parent = groups.getFirst();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) parent.getChildAt(i));
                } else if (parent.getChildAt(i) instanceof TextView) {
                    // Opaque white text is skipped.
                    if (((TextView) parent.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        // Later matches overwrite earlier ones, so the last non-white TextView in
                        // breadth-first order wins; only exactly opaque white is skipped.
                        textColor = ((TextView) parent.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // remove(Object) drops the first equal element, which is the head that was just
            // scanned.
            groups.remove(parent);
        }

        return textColor;
    }
}
