/*
 * Renders a captcha string as a bitmap, either flat with each character randomly sized, rotated
 * and nudged, or as a pseudo-3D relief. Generate3d first calls Generate2d and reads the blue
 * channel of every second row as a height field. It pushes each sample through a look-at matrix
 * multiplied with a perspective matrix, both built from the private vector helpers, then joins
 * neighbouring samples of a row with lines on a new image. All settings are mutable static fields
 * shared by every caller, and the 2D image size is fixed from fontsize when the class loads.
 */
package com.zalvilor.utils.captcha;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * 验证码中字符的绘制
 */
public class Captcha {
	public static int fontsize=50;//字体大小
    
    private static double[] addVector(double[]a,double[]b) {
        return new double[]{a[0]+b[0],a[1]+b[1],a[2]+b[2]};
    }
    private static double[] scalarProduct(double[]a,double b) {
        return new double[]{a[0]*b,a[1]*b,a[2]*b};
    }
    private static double dotProduct(double[]a,double[]b) {
        return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];
    }
    private static double norm(double[]a) {
       return Math.sqrt(dotProduct(a,a));
    }
    private static double[] normalize(double[]a) {
        return scalarProduct(a,1.0/norm(a));
    }
    private static double[] crossProduct(double[]a,double[]b) {
        return new double[]{a[1]*b[2]-a[2]*b[1],a[2]*b[0]-a[0]*b[2],a[0]*b[1]-a[1]*b[0]};
    }
    /**
     * Multiplies the four values starting at v[i], taken as a row vector, by m read as a row-major
     * 4x4 matrix, so points are transformed as p·M; matrixProduct reuses it with i = 0, 4, 8 and
     * 12 to form each row of a·b.
     */
    private static double[] vectorProductIndexed(
        double[]v,double[]m,int i
    ) {
        return new double[]{
            v[i+0]*m[0]+v[i+1]*m[4]+v[i+2]*m[8]+v[i+3]*m[12],
            v[i+0]*m[1]+v[i+1]*m[5]+v[i+2]*m[9]+v[i+3]*m[13],
            v[i+0]*m[2]+v[i+1]*m[6]+v[i+2]*m[10]+v[i+3]*m[14],
            v[i+0]*m[3]+v[i+1]*m[7]+v[i+2]*m[11]+v[i+3]*m[15]
        };
    }
    private static double[] vectorProduct(double[]v,double[]m) {
        return vectorProductIndexed(v,m,0);
    }
    /**
     * The product applies a first and then b to a row vector, which is what lets Generate3d put
     * the camera step before the projection.
     */
    private static double[] matrixProduct(double[]a,double[]b) {
        double[]o1 = vectorProductIndexed(a,b,0);
        double[]o2 = vectorProductIndexed(a,b,4);
        double[]o3 = vectorProductIndexed(a,b,8);
        double[]o4 = vectorProductIndexed(a,b,12);
        return new double[]{
                o1[0],o1[1],o1[2],o1[3],
                o2[0],o2[1],o2[2],o2[3],
                o3[0],o3[1],o3[2],o3[3],
                o4[0],o4[1],o4[2],o4[3]
        };
    }
    /**
     * Builds a look-at matrix for a camera at C aimed at A: w points from A to C, u and v complete
     * an orthonormal basis around the world y axis, and the last row holds the translation by -C
     * expressed in that basis. If C-A is parallel to the y axis the cross product is zero and
     * normalize yields NaN.
     */
    private static double[] cameraTransform(double[] C,double[] A) {
        double[] w = normalize(addVector(C,scalarProduct(A,-1)));
        double[] u = normalize(crossProduct(new double[]{0,1,0},w));
        double[] v = crossProduct(w,u);
        double[] t = scalarProduct(C,-1);
        return new double[]{
        	u[0],v[0],w[0],0,
        	u[1],v[1],w[1],0,
        	u[2],v[2],w[2],0,
        	dotProduct(u,t),
        	dotProduct(v,t),
        	dotProduct(w,t),
        	1
        };
    }
    /**
     * Perspective matrix in the same row-vector layout; fov is in degrees, so 60 gives cot(30°) ≈
     * 1.732 as the x and y scale, while n and f set the depth mapping.
     */
    private static double[] viewingTransform(double fov,double n,double f) {
        fov *= Math.PI / 180;
        double cot = 1/Math.tan(fov/2);
        return new double[]{
        	cot, 0, 0, 0,
        	0, cot, 0, 0,
        	0, 0, (f+n)/(f-n), -1,
        	0, 0, 2*f*n/(f-n) , 0
        };
    }
	/**
	 * Computed once at class initialisation: with fontsize 50 this is (int)(50*1.1*3.4) = 187 and
	 * image2d_y is 55; changing fontsize later leaves both unchanged.
	 */
	public static int image2d_x=(int)(Captcha.fontsize*1.1*3.4);
	public static int image2d_y=(int)(Captcha.fontsize*1.1);
    public static Color backColor=Color.black;//图像的背景颜色
    public static Color foregColor=Color.white;//前景色
    public static double bevel = 4; //3d效果的凸起高度系数
    public static int captchaLength = 4;//验证码的总位数
        
    /**
     * 绘制2d的验证码
     */
    public static Image Generate2d(String captcha_text) {
        Random random=new Random();
        // Pads and then truncates so exactly captchaLength characters are drawn: "ab" becomes
        // "ab00000" and then "ab00", and a null text becomes "null". If captchaLength exceeds the
        // text length plus five, substring throws.
        captcha_text += "00000";
        captcha_text = captcha_text.substring(0,captchaLength);
        BufferedImage image2d=new BufferedImage(image2d_x, image2d_y, BufferedImage.TYPE_INT_RGB);
        Graphics2D gp = (Graphics2D)image2d.getGraphics();
        //设置背景颜色
        gp.setColor(backColor);
        gp.fillRect(0, 0, image2d_x, image2d_y);
        //设置前景颜色
        gp.setColor(foregColor);
        // Left margin taken from the spare height: (55-50)*1.6 = 8 with the defaults, and later
        // characters start at 46*(i+1)+8, that is 54, 100 and 146.
        int drawX= (int)((image2d_y-fontsize)*1.6);
        for(int i=0;i<captchaLength;i++){
            // With fontsize 50 the size is 35..50, the rotation -25..24 degrees, xOffset -2 or -1
            // and yOffset 5 or 6. A fontsize below 20 makes fontsize/20 zero, and nextInt then
            // throws.
            int thisFontSize = fontsize - random.nextInt(fontsize/3); //缩小范围差异化
            int thisRotateDegree = random.nextInt(50) - 25; //角度旋转
            int xOffset = random.nextInt(fontsize/20) - fontsize / 20; //文字偏移
            int yOffset = random.nextInt(fontsize / 20) + fontsize / 10; //文字偏移
            gp.setFont(new Font(null,Font.BOLD | Font.ITALIC,thisFontSize));
            // The rotation changes the shared Graphics2D and is undone right after drawing with
            // the same pivot, so the two calls must stay paired or later characters inherit the
            // angle.
            gp.rotate(thisRotateDegree*Math.PI/180, drawX+thisFontSize/2+xOffset,(image2d_y-(image2d_y-fontsize)/2-yOffset)/2);//旋转
            // The baseline works out to fontsize - yOffset, that is 44 or 45 with the defaults.
            gp.drawString(captcha_text.charAt(i) + "",drawX + xOffset, image2d_y - (image2d_y-fontsize) - yOffset);//绘制文字
            gp.rotate(-thisRotateDegree*Math.PI/180, drawX+thisFontSize/2+xOffset,(image2d_y-(image2d_y-fontsize)/2-yOffset)/2);//还原
            drawX = image2d_x / captchaLength * (i + 1) + (int)((image2d_y-fontsize)*1.6);//开始绘制下一个验证码
        }
        //绘制干扰线
        for(int i=0;i < 0 ;i++){
            gp.setColor(foregColor);
            gp.drawLine(random.nextInt(image2d_x), random.nextInt(image2d_y),
            		random.nextInt(image2d_x), random.nextInt(image2d_y));
        }
        return image2d;
    }
    /**
     * 生成3d验证码
     */
    public static Image Generate3d(String captcha_text){
    	captcha_text += "00000";
    	BufferedImage image2d = (BufferedImage)(Generate2d(captcha_text));
        double[]T=cameraTransform(new double[]{0,-300,200},new double[]{0,0,0});
        T=matrixProduct(T,viewingTransform(60,300,3000));
        double[][]coord = new double[image2d_x*image2d_y][];
        int count=0;
        // Only even rows are sampled, each one in full, so coord fills in row order and count ends
        // at ceil(image2d_y/2)*image2d_x.
        for (int y=0;y<image2d_y;y+=2)for (int x=0;x<image2d_x;x++) {
            int x_c=x-image2d_x/2;
            int y_c=y-image2d_y/2;
            // Height comes from the low (blue) byte of the 2D pixel: the black background gives 0
            // and a white stroke gives -255/256*4 ≈ -3.98. It goes in the y slot, so strokes stand
            // out along the camera's up axis.
            double height = -(image2d.getRGB(x,y)&0xff)/256.0*bevel;
            double[]xyz={x_c,height,y_c,1};
            xyz=vectorProduct(xyz,T);
            coord[count]=xyz;
            count++;
        }
        // With fontsize 50 the 3D canvas is 320x80; unlike the 2D size it is computed on each
        // call.
        int image3d_x = (int)(fontsize*1.6*4);
        int image3d_y = (int)(fontsize*1.6);
        BufferedImage image3d=new BufferedImage(image3d_x
            ,image3d_y,BufferedImage.TYPE_INT_RGB);
        Graphics gp3 = image3d.getGraphics();
        gp3.setColor(backColor);
        gp3.fillRect(0, 0, image3d_x, image3d_y);
        //绘制
        count = 0;
        // The defaults give 1.5-187/400 = 1.0325. Only the first two components of each
        // transformed point are used, scaled by this factor and centred in the 3D image.
        double scale = 1.5-image2d_x/400.0;
        // Must walk the same order as the sampling loop so that coord[count] matches; the x>0 test
        // stops a line from joining the end of one row to the start of the next.
        for (int y=0;y<image2d_y;y+=2)for (int x=0;x<image2d_x;x++) {
            if (x>0) {
                double x_old=coord[count-1][0]*scale+image3d_x/2;
                double y_old=coord[count-1][1]*scale+image3d_y/2;
                double x_=coord[count][0]*scale+image3d_x/2;
                double y_=coord[count][1]*scale+image3d_y/2;
                gp3.setColor(foregColor);
                gp3.drawLine((int)x_old,(int)y_old,(int)x_,(int)y_);
            }
            count++;
        }
        return image3d;
    }
}
