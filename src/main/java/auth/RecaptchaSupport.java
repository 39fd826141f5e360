package auth;

public class RecaptchaSupport {
}
