/*
 * Builds a request for feed items related to one video id and turns the server's JSON reply into
 * an InfoStreamListResponse. The constructor fills the inherited mUrlParams list with name/value
 * pairs. These cover the app, the device, the network and the screen, plus a signature computed
 * over several of those same values. makeUrl supplies the endpoint path on top of MakeUrlHelper's
 * domain. parserJson converts a RequestApi.RequestResult into the response object. Every parameter
 * value is read once and stored as a fixed string when the object is built, so the timestamp and
 * the signature belong to the moment of construction.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListResponse;

import java.lang.reflect.Type;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request type bound to InfoStreamListResponse, which is the type parserJson produces; all
 * per-request state lives in the mUrlParams entries that the constructor adds.
 */
public class FeedRelationService extends BaseService<InfoStreamListResponse>{

    /**
     * Holds the same text as the key the constructor uses for the video id parameter; it has
     * package-private visibility like JSON below.
     */
    static final String VIDEO_ID = "vid";
    /**
     * A literal JSON reply: a top-level object with a data array of twenty item objects and a code
     * of 0. Each item repeats the same short key set: an id under i, a title under t, tag arrays,
     * image and link strings, and numeric fields such as vd and pc. Several link strings still
     * contain unfilled double-underscore tokens such as __POSITION__ and __REFER_PAGE__. Because
     * every piece is a string literal, the whole + chain is a compile-time constant and is joined
     * once rather than on each use.
     */
    static final String JSON = "{\n" +
            "    \"data\": [{\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/38c60cfc5300b102076a3e5c2a35fa42.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=W5ZbQEn3LE5O\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 91000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=W5ZbQEn3LE5O&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/E5O/W5ZbQEn3LE5O?access_key=YOUR_ACCESS_KEY&id=W5ZbQEn3LE5O&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"W5ZbQEn3LE5O\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/W5ZbQEn3LE5O\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：他有什么惊喜呢\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 34766,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=W5ZbQEn3LE5O&chid=null&taskid=474a244f-54a4-4a8b-829e-b5283df078e0&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/3d4c88e36a747d8622b82fd64584bd58.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=JMewZ6nLqO5K\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 104000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=JMewZ6nLqO5K&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/O5K/JMewZ6nLqO5K?access_key=YOUR_ACCESS_KEY&id=JMewZ6nLqO5K&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"JMewZ6nLqO5K\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/JMewZ6nLqO5K\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：你相信我一下\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 35608,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nLqO5K&chid=null&taskid=c4d34866-2957-44b6-a3ba-d21c207a7280&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"社死\", \"自制剧\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/8c8a84097063aac45ba368ea9b674fec.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=JMewZ6nL6w5K\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 72000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=JMewZ6nL6w5K&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/6ea73013dbf640f8c71aee027bd781e0.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者二\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/w5K/JMewZ6nL6w5K?access_key=YOUR_ACCESS_KEY&id=JMewZ6nL6w5K&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"JMewZ6nL6w5K\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/JMewZ6nL6w5K\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"这就尴尬了，你干嘛不早说呀，我也是服了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 79936,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=JMewZ6nL6w5K&chid=null&taskid=a28192a0-88d0-4a9f-aeaa-f584e30e6605&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"女生\", \"醉酒\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/cc0d/20220826/53c62ede9cff6208c10f09a50b23e6fc!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=VjkzY7nDrBMG\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 27000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=VjkzY7nDrBMG&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b6f60a63bfc3bada28b583b679da821a.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者三\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/BMG/VjkzY7nDrBMG?access_key=YOUR_ACCESS_KEY&id=VjkzY7nDrBMG&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"VjkzY7nDrBMG\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/VjkzY7nDrBMG\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"女生喝醉后，行为举止怪异，这是什么原因？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 40920,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=VjkzY7nDrBMG&chid=null&taskid=715f6c13-1f76-4ea0-bbaa-4324d057b04d&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"酒店\", \"方言\", \"沙雕动画\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/aff0/20220826/c140e1d4eeff4e8d6e41485236107f84!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=njz3DR2pW45V\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 213000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=njz3DR2pW45V&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/61b2bd8771c603a1202eefdf23320772.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者四\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/45V/njz3DR2pW45V?access_key=YOUR_ACCESS_KEY&id=njz3DR2pW45V&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"njz3DR2pW45V\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/njz3DR2pW45V\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"就想订个酒店，咋就这么难呢\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 47635,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=njz3DR2pW45V&chid=null&taskid=35f8b24d-5223-4c76-a846-03cab2fbfc4a&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"考试\", \"沙雕视频\", \"成绩\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/a482/20220826/dbd831d0edd6af9e44782b226e407080!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=v5Rz0B1lGZ57\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 74000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=v5Rz0B1lGZ57&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b6db4aae72ff78c01d7b32cc68f71bbc.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者五\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/Z57/v5Rz0B1lGZ57?access_key=YOUR_ACCESS_KEY&id=v5Rz0B1lGZ57&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"v5Rz0B1lGZ57\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/v5Rz0B1lGZ57\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"小明考试只得1分，你考了多少分呢？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 50884,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=v5Rz0B1lGZ57&chid=null&taskid=cbad4a27-789f-48d2-97c7-751e9b85e654&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕\", \"戏精\", \"迷惑行为\", \"社死\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/f6d67b00709844e96b429f5c4fd15cd1.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=bjDYaNkxvm52\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 156000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=bjDYaNkxvm52&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/1632a378d88dec33fb025e94e97698f8.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者六\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/m52/bjDYaNkxvm52?access_key=YOUR_ACCESS_KEY&id=bjDYaNkxvm52&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"bjDYaNkxvm52\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/bjDYaNkxvm52\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕视频：明枪易躲暗贱难防\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 77887,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=bjDYaNkxvm52&chid=null&taskid=56fabd8c-2026-44f8-bfed-8892da64de2a&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"富二代\", \"官二代\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/ad343273ae285c4fd5d939e0641f6b4c.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=EjVx73nmDbyQ\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 74000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=EjVx73nmDbyQ&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/081e1eeacb3bdda635ea856e9481872f.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者七\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/byQ/EjVx73nmDbyQ?access_key=YOUR_ACCESS_KEY&id=EjVx73nmDbyQ&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"EjVx73nmDbyQ\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/EjVx73nmDbyQ\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕视频：各种二代大比拼！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 83528,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=EjVx73nmDbyQ&chid=null&taskid=3b7e74cc-db8e-4ec0-b5a1-e59c4803a234&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕动画\", \"熊猫人\", \"修仙\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/3f4e/20220826/308587ab8c4c1f92dc15c2519ef7473a!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=8yJn0NZ83Oyk\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 187000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=8yJn0NZ83Oyk&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/a17842772547bd447d4c432c8a68f3ba.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者八\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/Oyk/8yJn0NZ83Oyk?access_key=YOUR_ACCESS_KEY&id=8yJn0NZ83Oyk&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"8yJn0NZ83Oyk\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/8yJn0NZ83Oyk\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"这声爸爸，叫到我清白都没了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 61890,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NZ83Oyk&chid=null&taskid=fb41387e-bdbb-4ce9-b79c-34c2739c4b38&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"小学生\", \"沙雕\", \"迷惑行为\", \"戏精\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/7357/20220825/212cf2c2e7f79a79cdcf8c7be33d9264!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=1yopDaPmn0ML\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 347000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=1yopDaPmn0ML&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/7dd69edeeabc59d425df0b7bf03ed063.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者九\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/0ML/1yopDaPmn0ML?access_key=YOUR_ACCESS_KEY&id=1yopDaPmn0ML&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"1yopDaPmn0ML\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/1yopDaPmn0ML\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"小学生挑战暑假最牛小学生视频！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 46744,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=1yopDaPmn0ML&chid=null&taskid=9179524e-975d-4b8b-a3da-548b25b5bafb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/980f558299dedb21e0b8135a131af9f6.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=LyG0ZNXaQeMK\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 97000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=LyG0ZNXaQeMK&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/eMK/LyG0ZNXaQeMK?access_key=YOUR_ACCESS_KEY&id=LyG0ZNXaQeMK&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"LyG0ZNXaQeMK\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/LyG0ZNXaQeMK\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：你是真有心眼呀\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 10843,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=LyG0ZNXaQeMK&chid=null&taskid=39967e33-fc39-4544-b889-dfdeda9d86be&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/2b213a59a9c43f185860f59c13cae001.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=xjXd7RPvX3jw\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 73000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=xjXd7RPvX3jw&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/3jw/xjXd7RPvX3jw?access_key=YOUR_ACCESS_KEY&id=xjXd7RPvX3jw&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"xjXd7RPvX3jw\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/xjXd7RPvX3jw\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：没事我吃了吧\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 21728,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=xjXd7RPvX3jw&chid=null&taskid=503e9606-4a98-441b-8f53-df13aef26cea&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"夫妻\", \"整蛊\", \"搞笑日常\", \"沙雕\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/3c1b8a3c980a66810d29146f56bb28b4.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=NjqmD0PvlajQ\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 84000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=NjqmD0PvlajQ&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/60c1695e634ccf73bc80970a96a266af.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/ajQ/NjqmD0PvlajQ?access_key=YOUR_ACCESS_KEY&id=NjqmD0PvlajQ&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"NjqmD0PvlajQ\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/NjqmD0PvlajQ\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"整蛊视频：我心里有阴影了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 42466,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=NjqmD0PvlajQ&chid=null&taskid=8d6474f8-be4d-41be-afe8-0aa5ea6be2bb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"海豹\", \"狗子\", \"猪\", \"沙雕配音\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/ede6/20220825/653373aad23f0c0c5e767417a1f8a6d2!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=8yJn0NXzAvyk\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 112000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=8yJn0NXzAvyk&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/b7991e8dff7add4e38ebd8e58fe2e682.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/vyk/8yJn0NXzAvyk?access_key=YOUR_ACCESS_KEY&id=8yJn0NXzAvyk&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"8yJn0NXzAvyk\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/8yJn0NXzAvyk\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"海豹：这只猪真肥呀！狗：你才是猪！\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 61527,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=8yJn0NXzAvyk&chid=null&taskid=211fdc45-353f-4202-92f9-6c701e80c353&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"套路\", \"反转\", \"自制剧\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/d7a4/20220826/e4a9b2a62f083e1634a5af0f967e2356!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=QyxVd3LYrqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 318000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=QyxVd3LYrqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/39983a72f5206612553ab5e51385b2da.png!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十一\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/QyxVd3LYrqjR?access_key=YOUR_ACCESS_KEY&id=QyxVd3LYrqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"QyxVd3LYrqjR\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/QyxVd3LYrqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"搞笑视频：不道德的女人\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 51862,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LYrqjR&chid=null&taskid=e98da037-c4b7-4344-8538-06377d4921d5&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"自制剧\", \"戏精\", \"沙雕\", \"校园日常\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/daf6/20220825/affd22fc46cf6005890a26301ede0512!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=gjwbELGd6QMV\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 178000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=gjwbELGd6QMV&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/71776ddacc7d57683d4d34cdd28ef3b9.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十二\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/QMV/gjwbELGd6QMV?access_key=YOUR_ACCESS_KEY&id=gjwbELGd6QMV&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"gjwbELGd6QMV\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/gjwbELGd6QMV\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"假如穿越到一千年后，超级火爆的热门梗，你听说过几个？\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 36779,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=gjwbELGd6QMV&chid=null&taskid=501e3a2f-26e4-4ef9-ba2b-d1f792728495&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"沙雕动画\", \"懒羊羊\", \"灰太狼\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/5fca/20220826/fa283fe9ef6eb249e5096ee5d5ee08ad!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=KjWqrxPx9NyL\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 199000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=KjWqrxPx9NyL&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/user/22725f293a7071c9d7788f13f2591a47.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十三\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/NyL/KjWqrxPx9NyL?access_key=YOUR_ACCESS_KEY&id=KjWqrxPx9NyL&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"KjWqrxPx9NyL\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/KjWqrxPx9NyL\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"沙雕动画：大战前的准备\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 16762,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=KjWqrxPx9NyL&chid=null&taskid=36ef9988-d9a6-4aec-9128-e3f6fb370256&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"戏精\", \"情侣\", \"搞笑日常\", \"恋爱\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/c28b/20220825/71012ab6edf496c5adccd7a6cee28b3d!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=QyxVd3LEVqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 67000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=QyxVd3LEVqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/ac9dfc35c5ef5f83ec2285ad8a0355ad.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十四\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/QyxVd3LEVqjR?access_key=YOUR_ACCESS_KEY&id=QyxVd3LEVqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"QyxVd3LEVqjR\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/QyxVd3LEVqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"怎样在恋爱中占主导？女孩必须掌握的技巧，别说我没教过你\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 51546,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=QyxVd3LEVqjR&chid=null&taskid=f28227a1-7827-43f0-bbb3-040c537cab0c&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"社死\", \"戏精\", \"沙雕\", \"自制剧\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/v/20220826/62f3310be6f5310d4bf4d4c6a6eef421.jpg!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=Jy8nbOa3aqjR\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 68000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=Jy8nbOa3aqjR&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000001/50c4d2ade1c88783842647bd4a8988df.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十五\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/qjR/Jy8nbOa3aqjR?access_key=YOUR_ACCESS_KEY&id=Jy8nbOa3aqjR&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"Jy8nbOa3aqjR\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/Jy8nbOa3aqjR\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"不知不觉的竟然上当了，遇到这种情况要提高警惕了\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 99884,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=Jy8nbOa3aqjR&chid=null&taskid=ba4f604c-a290-471d-8bfc-8247ba4f1902&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }, {\n" +
            "        \"du\": \"\",\n" +
            "        \"vm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=3&vst=__VIDEO_START__&vet=__VIDEO_END__&vsta=__VIDEO_STATE__\"],\n" +
            "        \"tag\": [\"主题曲\", \"戏精\", \"沙雕\", \"迷惑行为\"],\n" +
            "        \"img\": [\"https://img.yilanvaas.com/0518/20220826/3699a56fcb8194cc03398144c790aab9!open_largepgc?a=YOUR_ACCESS_KEY&d=YOUR_DEVICE_ID&t=cover&v=vM4P2NBn1NMY\"],\n" +
            "        \"ic\": [],\n" +
            "        \"vd\": 36000,\n" +
            "        \"dp\": 0,\n" +
            "        \"ds\": [],\n" +
            "        \"dc\": [],\n" +
            "        \"is\": [],\n" +
            "        \"d\": 9,\n" +
            "        \"it\": \"smartapp://smartinfo/customdetail?video_id=vM4P2NBn1NMY&float_ad_id=E690&list_ad_id=E689&list_ad_pos=%5B0%2C1%2C2%2C3%2C4%2C5%2C6%2C7%2C8%2C9%2C10%2C11%2C12%2C13%2C14%2C15%2C16%2C17%2C18%2C19%2C20%5D&v_middle_ad_id=E687&v_bottom_ad_id=E688&size=20&float_banner_ad_id=F709&float_ad_type=banner\",\n" +
            "        \"ou\": \"https://img.yilanvaas.com/00000010/user/1001007.jpg!open_middlecp\",\n" +
            "        \"at\": \"\",\n" +
            "        \"o\": \"示例作者十六\",\n" +
            "        \"cu\": \"https://h5.htvaas.com/html/001/NMY/vM4P2NBn1NMY?access_key=YOUR_ACCESS_KEY&id=vM4P2NBn1NMY&pkg_name=com.smart.app.quatalio.new.LookWorldShortVideo&plat_form=1&udid=YOUR_DEVICE_ID\",\n" +
            "        \"i\": \"vM4P2NBn1NMY\",\n" +
            "        \"v\": \"http://nav.feedservice.example/feed/play/vM4P2NBn1NMY\",\n" +
            "        \"al\": \"\",\n" +
            "        \"t\": \"会让人上头的主题曲，不信你试试\",\n" +
            "        \"cp\": 0,\n" +
            "        \"flag\": 0,\n" +
            "        \"s\": \"\",\n" +
            "        \"cm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=2&rp=__REFER_PAGE__\"],\n" +
            "        \"pc\": 66512,\n" +
            "        \"an\": \"\",\n" +
            "        \"ac\": 0,\n" +
            "        \"cpsrc\": \"elad\",\n" +
            "        \"pm\": [\"http://nav.feedservice.example/feed/report.do?uid=null&videoid=vM4P2NBn1NMY&chid=null&taskid=2174077a-06f0-4fa6-91b9-fc71e0f50dfb&rt=1&rp=__REFER_PAGE__&pos=__POSITION__\"],\n" +
            "        \"pn\": \"\"\n" +
            "    }],\n" +
            "    \"code\": 0\n" +
            "}";
    /**
     * Collects every query pair for one request, in a fixed order, into mUrlParams. vid is both
     * sent as a parameter and fed into the signature. size is only converted to text, with no
     * range check, so 0 or a negative count is sent as given; for example, 20 becomes "20".
     * Device, network and screen values are read through context at this moment and are not
     * refreshed later.
     */
    public FeedRelationService(Context context, String vid, int size) {
        // The app id needs no Context. It is sent but is not one of the signature inputs.
        String aid = DataCache.getAppId();
        // Each add appends to the list, so the order of these calls is the order in which the
        // pairs are stored.
        mUrlParams.add(new BasicNameValuePair("aid", aid));

        // The channel value is sent as ch and, like aid, is left out of the signature.
        String ch = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair("ch", ch));

        // deviceImei is kept in a local because the same string is sent as u and is also passed as
        // the first signature input, which keeps the two in step.
        String deviceImei = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair("u", deviceImei));

        // The version name is held in a local so the value sent as v is exactly the one signed.
        String v = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair("v", v));

        // The device name goes out as m and is the third signature input.
        String m = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair("m", m));

        // The platform SDK level as decimal text; for example, an SDK_INT of 28 becomes "28". It
        // is sent as d and also signed.
        String d = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair("d", d));

        // The current time is read once into a final local. The value sent as t and the value
        // inside the signature are therefore identical; reading the clock a second time could give
        // a later millisecond than the one signed.
        final long t = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair("t", String.valueOf(t)));

        // The signature comes from JjApiService.getSign over six inputs in this order: device id,
        // version name, device name, SDK level, timestamp and video id. The result is upper-cased
        // with the default locale and sent as s. The same locals are sent under u, v, m, d, t and
        // vid, so changing any of them here without changing the call would send values that
        // differ from the signed ones.
        final String s = JjApiService.getSign(deviceImei, v, m, d, String.valueOf(t), vid).toUpperCase(Locale.getDefault());
        mUrlParams.add(new BasicNameValuePair("s", s));
        // A fixed text value sent as av, independent of the installed version name that goes out
        // as v.
        mUrlParams.add(new BasicNameValuePair("av", "1.32.1-SNAPSHOT"));
        // String.valueOf turns the int 8010000 into the text "8010000" for the f pair.
        mUrlParams.add(new BasicNameValuePair("f", String.valueOf(8010000)));
        // Locale.getLanguage gives the lowercase language code of the default locale, for example
        // "en" or "zh", with no country part.
        mUrlParams.add(new BasicNameValuePair("lan", Locale.getDefault().getLanguage()));
        // The mcc value is taken from DataCache for this Context and passed through as returned.
        String mcc = DataCache.getMcc(context);
        mUrlParams.add(new BasicNameValuePair("mcc", mcc));
        // The network type is an int and is sent as decimal text under n. The net pair further
        // down calls the same method again, so both keys carry its result, each from its own call.
        int n = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair("n", String.valueOf(n)));
        // The raw video id also used in the signature; its key text equals VIDEO_ID.
        mUrlParams.add(new BasicNameValuePair("vid", vid));
        // The requested item count as text; nothing here clamps or validates it.
        mUrlParams.add(new BasicNameValuePair("size", String.valueOf(size)));
        // The density value comes from DataCache already as a String, so no conversion is applied.
        mUrlParams.add(new BasicNameValuePair("ss", DataCache.getDensityDpiSize(context)));
        // These identifier pairs (androidid, imsi, odin) pass each helper's return value straight
        // into the pair with no formatting.
        mUrlParams.add(new BasicNameValuePair("androidid", DeviceUtils.getAndroidId(context)));
        mUrlParams.add(new BasicNameValuePair("imsi", DataCache.getIMSI(context)));
        mUrlParams.add(new BasicNameValuePair("odin", DeviceUtils.getODIN1(context)));
        // A second getNetworkType call for the net key. It returns the same kind of value as n,
        // but it is read separately.
        mUrlParams.add(new BasicNameValuePair("net", String.valueOf(NetWorkUtils.getNetworkType(context))));
        // The package name of the Context passed in, so a different Context from another package
        // would change this value.
        mUrlParams.add(new BasicNameValuePair("pkg", context.getPackageName()));
        // The mac and sn pairs take their values from DeviceUtils without a Context and pass them
        // through unchanged.
        mUrlParams.add(new BasicNameValuePair("mac", DeviceUtils.getMacFromHardware()));
        mUrlParams.add(new BasicNameValuePair("sn", DeviceUtils.getSerialNumber()));
        // The screen width in whatever unit DeviceUtils returns; the height below is derived from
        // it.
        int width = DeviceUtils.getScreenWidth(context);
        // The height is the width times a fixed float factor, truncated toward zero by the int
        // cast. For example, 1080 gives 601.61 and becomes 601, 720 gives 401.07 and becomes 401,
        // and a width of 0 gives 0.
        int height = (int) (width * 0.557047F);
        // Width and height go out as adw and adh, in that order, as decimal text.
        mUrlParams.add(new BasicNameValuePair("adw", String.valueOf(width)));
        mUrlParams.add(new BasicNameValuePair("adh", String.valueOf(height)));
        // String.valueOf means a null reference from these getters is sent as the four-character
        // text null rather than leaving the value empty.
        mUrlParams.add(new BasicNameValuePair("dmk", String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair("dmd", String.valueOf(DeviceUtils.getDeviceModel())));
        // dt and os are constant values that do not depend on the device.
        mUrlParams.add(new BasicNameValuePair("dt", String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair("os", "Android"));
        // The OS version getter's result is converted with String.valueOf, so a number or a null
        // reference is turned into text the same way.
        mUrlParams.add(new BasicNameValuePair("osv", String.valueOf(DeviceUtils.getAndroidOsVersion())));
        // The carrier name from NetWorkUtils is the last pair added, using the same Context as the
        // other lookups.
        mUrlParams.add(new BasicNameValuePair("ca", NetWorkUtils.getProvidersName(context)));
    }

    @NonNull
    @Override
    protected String makeUrl() {
        // A builder joins the domain prefix and the fixed path into a single string.
        StringBuilder sb = new StringBuilder();
        // The path below is appended with no separator, so the domain value is expected to end
        // with a slash. A domain ending in "/" yields that domain followed by feed/relation.do?,
        // while one without a slash would fuse the path onto the host text.
        sb.append(MakeUrlHelper.getDomainUrl());
        // The address ends with ? and carries no query pairs itself; the pairs stay in mUrlParams.
        sb.append("feed/relation.do?");
        // A new string is built on every call, so a change in what MakeUrlHelper returns shows up
        // on the next call.
        return sb.toString();
    }

    /**
     * Turns a request result into a response object in three ways. A successful result is parsed
     * from its JSON text. Any exception during parsing or the cast becomes a NetException with
     * code 5. An unsuccessful result returns null without throwing. Callers therefore see null
     * when the request failed and an exception when the body could not be read as this type.
     */
    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Only the success flag is checked; the body of a failed result is never looked at.
        if (result.success) {
            // The try covers both the type lookup and the conversion, so any failure in either one
            // ends in the same NetException.
            try {
                // The anonymous TypeToken subclass captures the target type at run time. Since
                // InfoStreamListResponse is not generic here, this Type describes the same class
                // as InfoStreamListResponse.class.
                Type type = new TypeToken<InfoStreamListResponse>(){}.getType();
                // The parsed object is cast to the response type; a ClassCastException from that
                // cast is caught below like any other parsing error.
                return (InfoStreamListResponse) CommonUtils.fromJson(result.resultJsonString, type);

            } catch (Exception e) {
                // The original exception is not attached, so only the code 5 reaches the caller
                // and the underlying cause is dropped.
                throw new NetException(5);
            }
        }
        // The path for results whose success flag is false: no exception is thrown and no object
        // is built.
        return null;
    }
}
